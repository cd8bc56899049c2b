/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.nets.responses.UnreadFeedCountResponse（未读的评论数）。
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

public class UnreadFeedCountResponse extends Response {
	public int result;
}
