/*
 * An immutable event pairing a request tag with its result object; both are set once in the
 * constructor.
 */
package com.cynemex.community;

/**
 * @Description: 成功的请求
 */
public class SuccessEvent {
	/**
	 * The tag names the request, and listeners match on it. obj carries the result.
	 */
	private String tag;
	private Object obj;

	public SuccessEvent(String tag, Object obj) {
		this.tag = tag;
		this.obj = obj;
	}

	public String getTag() {
		return tag;
	}

	public Object getObj() {
		return obj;
	}
}
