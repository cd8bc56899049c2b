/*
 * Thin wrappers over android.util.Log that give every message the same tag, so filtering on one
 * tag shows all of the app's logs.
 */
package com.cynemex.base.utils;

import android.util.Log;

/**
 * 日志, 统一使用一个TAG
 */
public class LogUtil {

	private static final String TAG = "cynemex";

	public static void v(String msg) {
		Log.v(TAG, msg);
	}

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
