/*
 * Starts a vibration pattern through the system Vibrator and keeps that service in a static field
 * so Cancel can stop it later. Cancel does nothing if Vibrate has never run.
 */
package com.cynemex.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Vibrator;

/**
 * 震动
 */
public class VibratorUtil {
	private static Vibrator mVib;

	/**
	 * 
	 * @param activity
	 * @param pattern
	 *            震动的时长数组，按"时长1--时长2--时长1--时长2--..."的模式震动
	 * @param isRepeat
	 *            为true时从数组索引1开始循环震动，为false时只震动一次
	 */
	@SuppressLint("NewApi")
	public static void Vibrate(Context activity, long[] pattern, boolean isRepeat) {
		mVib = (Vibrator) activity
				.getSystemService(Context.VIBRATOR_SERVICE);
		boolean hasVibrator;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			hasVibrator = mVib.hasVibrator();
		} else {
			hasVibrator = true;
		}

		// A repeat index of 1 loops from the second pattern element, while -1 plays once. Before
		// Honeycomb hasVibrator is unavailable, so the device is assumed to have one.
		if (hasVibrator)
			mVib.vibrate(pattern, isRepeat ? 1 : -1);
	}

	/**
	 * 停止震动
	 */
	public static void Cancel() {

		if (mVib != null) {
			mVib.cancel();
		}
	}
}
