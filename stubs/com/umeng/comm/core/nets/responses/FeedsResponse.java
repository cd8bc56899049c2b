/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.nets.responses.FeedsResponse（一组动态）。
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Response;

import java.util.ArrayList;
import java.util.List;

public class FeedsResponse extends Response {
	public List<FeedItem> result = new ArrayList<FeedItem>();
}
