/*
 * Request method: GET has index 0, POST has index 1.
 */
package com.cynemex.base.request;

public enum RM {
	GET(0), POST(1);
	private int method;

	RM(int	 method) {
		this.method = method;
	}

	public int getIndex() {
		return method;
	}

	public void setIndex(int method) {
		this.method = method;
	}
}
