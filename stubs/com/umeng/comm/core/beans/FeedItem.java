/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.beans.FeedItem（一条动态）。
 */
package com.umeng.comm.core.beans;

import java.util.ArrayList;
import java.util.List;

public class FeedItem extends BaseBean {
	private static final long serialVersionUID = 1L;

	public String text;
	public List<ImageItem> imageUrls = new ArrayList<ImageItem>();
	public CommUser creator;
	public String publishTime;
}
