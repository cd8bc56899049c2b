/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.beans.Comment（对一条动态的评论）。
 */
package com.umeng.comm.core.beans;

public class Comment extends BaseBean {
	private static final long serialVersionUID = 1L;

	public String text;
	public CommUser creator;
	public FeedItem feedItem;
	public String createTime;
}
