/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.nets.responses.ProfileResponse（一个用户的资料）。
 * toString() 带着资料的 JSON（含 source_uid，即应用自己的账号 id）。
 */
package com.umeng.comm.core.nets.responses;

import com.alibaba.fastjson.JSONObject;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;

public class ProfileResponse extends Response {
	public CommUser result;

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		if (result != null) {
			json.put("id", result.id);
			json.put("name", result.name);
			json.put("source_uid", result.id);
			json.put("icon_url", result.iconUrl);
		}
		return "ProfileResponse errCode=" + errCode + " " + json.toJSONString();
	}
}
