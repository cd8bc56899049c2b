/*
 * 替身：友盟自动更新的 com.umeng.update.UmengUpdateAgent。
 * 没有更新服务器：每次检查都在主线程回答“没有更新”（状态 1），不弹窗。
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	/** 没有更新 */
	private static final int STATUS_NO_UPDATE = 1;

	private static boolean sAutoPopup = true;
	private static UmengUpdateListener sListener;
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	public static void setUpdateAutoPopup(boolean autoPopup) {
		sAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	/** 静默检查 */
	public static void update(Context context) {
		check();
	}

	/** 用户手动检查 */
	public static void forceUpdate(Context context) {
		check();
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		if (response == null) {
			return;
		}
		new AlertDialog.Builder(context).setTitle("发现新版本 " + response.version)
				.setMessage(response.updateLog).setPositiveButton("确定", null).show();
	}

	private static void check() {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				// 没有新版本，所以自动弹窗 (sAutoPopup) 也无从谈起
				if (sListener != null) {
					sListener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}
}
