/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.nets.responses.CommentResponse（一条动态的评论）。
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.nets.Response;

import java.util.ArrayList;
import java.util.List;

public class CommentResponse extends Response {
	public List<Comment> result = new ArrayList<Comment>();
}
