/*
 * Overwrites the bean's message for codes 500, 1001, 1003 and 3000; a null bean, null code or
 * other code leaves it unchanged.
 */
package com.cynemex.base.request;

public class ServiceError {
	public static void setErrorToastMsg(RequestBean rb) {
		if (rb == null || rb.getErrCode() == null) {
			return;
		}
		int code = rb.getErrCode();
		switch (code) {
		case 500:
			rb.setMessage("请求服务器失败，请检查网络");
			break;
		case 1001:
			rb.setMessage("连接超时，请检查网络");
			break;
		case 1003:
		case 3000:
			rb.setMessage("访问服务器错误");
			break;
		}
	}
}
