/*
 * 替身：微信 SDK 的 com.tencent.mm.sdk.modelpay.PayReq（调起微信支付的请求，字段来自服务端的预支付单）。
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
