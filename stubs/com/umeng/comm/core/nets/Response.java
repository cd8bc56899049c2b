/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.nets.Response（所有回应的基类）。
 * errCode 0 表示成功；替身会给出的错误码见 CommunitySDK 开头。
 */
package com.umeng.comm.core.nets;

public class Response {
	public int errCode;
}
