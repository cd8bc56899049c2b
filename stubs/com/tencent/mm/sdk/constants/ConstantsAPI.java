/*
 * 替身：微信 SDK 的 com.tencent.mm.sdk.constants.ConstantsAPI。
 */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	/** 微信支付的请求与回应类型 */
	int COMMAND_PAY_BY_WX = 5;
}
