/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.nets.responses.FeedItemResponse（一条动态）。
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Response;

public class FeedItemResponse extends Response {
	public FeedItem result;
}
