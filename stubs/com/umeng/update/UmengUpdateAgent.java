/*
 * 替身：友盟自动更新的 com.umeng.update.UmengUpdateAgent。
 * 没有更新服务器：每次检查都在主线程回答“没有更新”（状态 1），所以没有更新对话框可弹。
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	/** 没有更新 */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener sListener;
	private static final Handler sHandler = new Handler(Looper.getMainLooper());

	public static void setUpdateAutoPopup(boolean autoPopup) {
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

	/**
	 * Empty in this stub, whereas the real UmengUpdateAgent shows its update dialog for the given
	 * response.
	 */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	private static void check() {
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				if (sListener != null) {
					sListener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}
}
