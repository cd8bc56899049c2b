/*
 * Serializable record of one image on the post screen, in which an empty imagePath marks the
 * placeholder add-image slot.
 */
package com.cynemex.community.bean;

import com.umeng.comm.core.beans.ImageItem;

import java.io.Serializable;

/**
 * @Description: 图片信息
 */
public class ImageInfo implements Serializable{

	private static final long serialVersionUID = -6072144607963978170L;

	public ImageInfo(String path) {
		imagePath = path;
	}
	
	public String imagePath;
	public int state;
	public ImageItem imageItem;
}
