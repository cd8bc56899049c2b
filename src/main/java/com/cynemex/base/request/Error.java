/*
 * Token-invalid code 2000 with its message, plus parse-failure and network-failure messages.
 */
package com.cynemex.base.request;

public class Error {
	public static final int TokenInvalid = 2000;
	public static final String TokenInvalidString = "token失效，请重新登录";
	
	public static final String FormatError = "解析数据出现异常";
	public static final String NetError = "网络异常,请检查网络";
}
