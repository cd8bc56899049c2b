/*
 * 替身：微信 SDK 的 com.tencent.mm.sdk.openapi.IWXAPIEventHandler。
 * 应用的 wxapi.WXPayEntryActivity 实现它，经 IWXAPI.handleIntent 收到支付结果。
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
