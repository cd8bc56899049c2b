/*
 * 替身：微信 SDK 的 com.tencent.mm.sdk.modelbase.BaseResp（微信回给应用的结果）。
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
	}

	public int errCode;

	public abstract int getType();
}
