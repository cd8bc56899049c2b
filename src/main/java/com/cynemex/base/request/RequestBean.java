/*
 * A common response envelope: RequestUtil parses JSON into a subclass, then reads status and
 * errCode to pick the callback. The fields are boxed, so any field missing from the JSON stays
 * null.
 */
package com.cynemex.base.request;

import java.io.Serializable;

/**
 * 所有请求返回的基类：status "1" 为成功，errCode 为错误码，message 为提示信息；
 * requestTag 不来自服务器，由 RequestUtil 填上发请求时的 tag。
 */
public class RequestBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String status;
	/**
	 * Compared against Error.TokenInvalid only after a null check, since unboxing a null here
	 * would throw.
	 */
	private Integer errCode;
	private String message;
	private String requestTag;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Integer getErrCode() {
		return errCode;
	}

	public void setErrCode(Integer errCode) {
		this.errCode = errCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getRequestTag() {
		return requestTag;
	}

	public void setRequestTag(String requestTag) {
		this.requestTag = requestTag;
	}
}
