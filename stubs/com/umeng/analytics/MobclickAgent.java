/*
 * 替身：友盟统计的 com.umeng.analytics.MobclickAgent。
 * 统计服务不可用：页面的 onResume/onPause 只记一条日志，不上报任何数据。
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		// Only logs at verbose level, unlike Umeng's analytics SDK, where this call starts the
		// page session it reports on.
		Log.v(TAG, "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.v(TAG, "onPause " + context.getClass().getSimpleName());
	}
}
