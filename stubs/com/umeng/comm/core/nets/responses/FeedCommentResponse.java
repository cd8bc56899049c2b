/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.nets.responses.FeedCommentResponse（别人对我的动态的评论）。
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.nets.Response;

import java.util.ArrayList;

public class FeedCommentResponse extends Response {
	public ArrayList<Comment> commentArrayList = new ArrayList<Comment>();
}
