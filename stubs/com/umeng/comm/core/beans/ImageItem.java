/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.beans.ImageItem（动态里的一张图片）。
 */
package com.umeng.comm.core.beans;

import java.io.Serializable;

public class ImageItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String thumbnail;
}
