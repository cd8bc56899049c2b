/*
 * Builds a Volley string request from a url, method and parameter map, sends it, and routes the
 * outcome to a RequestCallback along with the caller's Config. Parameters are copied, null values
 * are dropped and the stored login token is added; GET puts them in the query, and other methods
 * send them as the form body. Network errors and unparseable replies both end in requestFail with
 * a fresh bean of the expected class, stamped with the request tag so one callback can tell
 * requests apart.
 */
package com.cynemex.base.request;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.SPUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过Volley发请求：GET参数拼在url上，POST参数放在表单里，带上登录的token；
 * 返回的json按bean解析，按status/errCode回调成功、失败或token失效。
 */
public class RequestUtil {

	/** 设置了系统属性server.url时，用它替换url的协议、主机和端口 */
	public static String getServerUrl(String url) {
		// Keeps only the encoded path and query of url and prefixes server, so the scheme, host,
		// port and any fragment are dropped; server is joined without a separator, so a trailing
		// slash there would double the slash.
		String server = System.getProperty("server.url");
		if (TextUtils.isEmpty(server) || url == null) {
			return url;
		}
		Uri uri = Uri.parse(url.trim());
		String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
		String query = uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery();
		return server + path + query;
	}

	public static void requestData(RequestQueue queue, String requestTag, String url, RM method,
			Class<? extends RequestBean> bean, HashMap<String, String> params, RequestCallback callback) {
		// Uses a default Config: loading shown, not full screen.
		requestData(queue, requestTag, url, method, bean, params, callback, new Config());
	}

	public static void requestData(RequestQueue queue, final String requestTag, String url, RM method,
			final Class<? extends RequestBean> bean, HashMap<String, String> params,
			final RequestCallback callback, final Config config) {
		final Map<String, String> allParams = new HashMap<String, String>();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// 取不到的值(如没有电话功能时的设备号)不发送, Volley不接受null
				if (entry.getValue() != null) {
					allParams.put(entry.getKey(), entry.getValue());
				}
			}
		}
		// Put after the caller's entries, so it overrides any token key the caller supplied.
		String token = SPUtil.getInstance().getToken();
		if (!TextUtils.isEmpty(token)) {
			allParams.put("token", token);
		}
		String realUrl = getServerUrl(url);
		// Volley reads getParams only to build a request body, so for GET the same map must be
		// appended to the url here.
		if (method == RM.GET && !allParams.isEmpty()) {
			Uri.Builder builder = Uri.parse(realUrl).buildUpon();
			for (Map.Entry<String, String> entry : allParams.entrySet()) {
				builder.appendQueryParameter(entry.getKey(), entry.getValue());
			}
			realUrl = builder.build().toString();
		}
		LogUtil.d("RequestUtil --- " + requestTag + " : " + realUrl);
		StringRequest request = new StringRequest(method.getIndex(), realUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dealWithResponse(requestTag, response, bean, callback, config);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// errCode is 1001 on timeout, 500 for HTTP 5xx, 3000 for any other HTTP
						// status, and stays null when no response arrived.
						RequestBean failBean = newBean(bean, requestTag);
						failBean.setMessage(Error.NetError);
						if (error instanceof TimeoutError) {
							failBean.setErrCode(1001);
						} else if (error.networkResponse != null) {
							failBean.setErrCode(error.networkResponse.statusCode >= 500 ? 500 : 3000);
						}
						ServiceError.setErrorToastMsg(failBean);
						callback.requestFail(failBean, config);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return allParams;
			}

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				try {
					// Decodes as UTF-8 whatever the charset header says; StringRequest's default
					// falls back to ISO-8859-1 when the header has none.
					return Response.success(new String(response.data, "UTF-8"),
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return super.parseNetworkResponse(response);
				}
			}
		};
		// Lets callers cancel every request with this tag through the queue.
		request.setTag(requestTag);
		queue.add(request);
	}

	private static void dealWithResponse(String requestTag, String response,
			Class<? extends RequestBean> bean, RequestCallback callback, Config config) {
		LogUtil.d("RequestUtil --- " + requestTag + " : " + response);
		RequestBean result;
		try {
			result = JSON.parseObject(response, bean);
		} catch (Exception e) {
			// Malformed JSON and a body that parses to null both take the FormatError path below.
			result = null;
		}
		if (result == null) {
			result = newBean(bean, requestTag);
			result.setMessage(Error.FormatError);
			callback.requestFail(result, config);
			return;
		}
		result.setRequestTag(requestTag);
		// Status "1" wins even if an errCode is present; on token expiry the request first fails,
		// then requestTokenInvalid is called.
		if ("1".equals(result.getStatus())) {
			callback.requestSuccess(result, config);
		} else if (result.getErrCode() != null && result.getErrCode() == Error.TokenInvalid) {
			result.setMessage(Error.TokenInvalidString);
			callback.requestFail(result, config);
			callback.requestTokenInvalid(requestTag, config);
		} else {
			ServiceError.setErrorToastMsg(result);
			callback.requestFail(result, config);
		}
	}

	private static RequestBean newBean(Class<? extends RequestBean> bean, String requestTag) {
		RequestBean result;
		try {
			// Needs a public no-argument constructor; otherwise a plain RequestBean is returned,
			// and a callback that casts it to the subclass would throw ClassCastException.
			result = bean.newInstance();
		} catch (Exception e) {
			result = new RequestBean();
		}
		result.setRequestTag(requestTag);
		return result;
	}
}
