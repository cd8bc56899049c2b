/*
 * 替身：极光推送的 cn.jpush.android.api.JPushInterface。
 * 推送服务不可用：初始化只记日志；注册 ID 在本机第一次调用时生成（随机 UUID），
 * 保存在 SharedPreferences 里，以后一直不变。
 * 常量是推送广播的 action 与 extra 名称（推送接收器按它们读取）。
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static final String TAG = "JPush";
	private static final String PREFS = "jpush_standin";
	private static final String KEY_REGISTRATION_ID = "registration_id";

	private static boolean sDebug;

	public static void setDebugMode(boolean debug) {
		sDebug = debug;
	}

	public static void init(Context context) {
		if (sDebug) {
			Log.d(TAG, "init, registrationId=" + getRegistrationID(context));
		}
	}

	/**
	 * Empty in this stub, whereas the JPush SDK uses onResume and onPause to report usage
	 * statistics to its service.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	/** 本机的注册 ID：第一次调用时生成并保存 */
	public static synchronized String getRegistrationID(Context context) {
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String id = sp.getString(KEY_REGISTRATION_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString(KEY_REGISTRATION_ID, id).commit();
		}
		return id;
	}
}
