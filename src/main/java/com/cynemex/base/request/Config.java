/*
 * Fluent per-request options that RequestUtil passes unchanged to every callback; the setters
 * return this so calls can chain.
 */
package com.cynemex.base.request;

import android.content.Intent;

/**
 * 一次请求的设置：是否显示加载框、是否全屏加载；失败时总是提示，token失效时先确认再跳登录；
 * intent 只用来携带数据，回调时原样带回。
 */
public class Config {
	private boolean showLoading = true;
	private boolean isFullScreen = false;
	private Intent intent;

	public boolean isShowLoading() {
		return showLoading;
	}

	public Config setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
		return this;
	}

	public boolean isFullScreen() {
		return isFullScreen;
	}

	public Config setIsFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
		return this;
	}

	/**
	 * Always returns true and has no setter; isSkipDirectly likewise always returns false.
	 */
	public boolean isShowToast() {
		return true;
	}

	public boolean isSkipDirectly() {
		return false;
	}

	public Intent getIntent() {
		return intent;
	}

	public Config setIntent(Intent intent) {
		this.intent = intent;
		return this;
	}
}
