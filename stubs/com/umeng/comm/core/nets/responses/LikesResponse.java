/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.nets.responses.LikesResponse（赞过一条动态的用户）。
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;

import java.util.ArrayList;
import java.util.List;

public class LikesResponse extends Response {
	public List<CommUser> result = new ArrayList<CommUser>();
}
