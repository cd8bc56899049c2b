package com.cynemex.base.request;

/**
 * Outcome of a request: success, failure, or an invalid token, reported with the request's tag.
 */
public interface RequestCallback {

	void requestSuccess(RequestBean rb, Config config);

	void requestFail(RequestBean rb, Config config);

	void requestTokenInvalid(String requestTag, Config config);
}
