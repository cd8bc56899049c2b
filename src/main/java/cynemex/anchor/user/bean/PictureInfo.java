/*
 * Serializable picture entry pairing an id with its path string; UserInfo keeps a list of these,
 * and the accessors apply no checks.
 */
package cynemex.anchor.user.bean;

import java.io.Serializable;

/**
 * 图片
 */
public class PictureInfo implements Serializable {

	private static final long serialVersionUID = -7281574073434817715L;

	// 图片id
	private String id;

	// 图片地址
	private String picPath;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
}
