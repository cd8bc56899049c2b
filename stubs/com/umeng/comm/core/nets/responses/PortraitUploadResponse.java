/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.nets.responses.PortraitUploadResponse（新头像的地址）。
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

public class PortraitUploadResponse extends Response {
	public String result;
}
