/*
 * Immutable record of a failed request: tag names the request, errCode holds its error code and
 * obj carries any extra payload.
 */
package com.cynemex.community;

/**
 * @Description: 失败的请求
 */
public class FailEvent {
	private String tag;
	private int errCode;
	private Object obj;

	public FailEvent(String tag, int errCode, Object obj) {
		this.tag = tag;
		this.errCode = errCode;
		this.obj = obj;
	}

	public String getTag() {
		return tag;
	}

	public int getErrCode() {
		return errCode;
	}

	public Object getObj() {
		return obj;
	}
}
