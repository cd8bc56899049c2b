/*
 * Holds one reusable Toast; init must run before getInstance, which returns null until then.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 只用一条Toast: init时用Application的context创建, 之后每次只换文字再显示
 */
public class ToastUtil {

	private static ToastUtil instance;

	private Toast toast;

	private ToastUtil(Context context) {
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
	}

	public static void init(Context context) {
		instance = new ToastUtil(context);
	}

	public static ToastUtil getInstance() {
		return instance;
	}

	public void toast(String str) {
		// Reusing one Toast replaces the text of a message already showing instead of queuing
		// another.
		toast.setText(str);
		toast.show();
	}

	public void toast(int strRes) {
		toast.setText(strRes);
		toast.show();
	}
}
