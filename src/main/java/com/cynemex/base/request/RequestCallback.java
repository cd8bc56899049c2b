package com.cynemex.base.request;

/**
 * Outcome of a request: success, failure, or an invalid token with its message.
 */
public interface RequestCallback {

	void requestSuccess(RequestBean rb, Config config);

	void requestFail(RequestBean rb, Config config);

	void requestTokenInvalid(String message, Config config);
}
