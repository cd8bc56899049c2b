/*
 * Reads the app's own versionName from the package manager.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtils {

	/**
	 * 当前版本名(manifest的versionName), 取不到时为""
	 */
	public static String getVersionName(Context context) {
		try {
			// Flags 0 asks for basic package info only.
			return context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e("PackageUtils --- " + e.getMessage());
			// A failed lookup is logged and gives an empty string.
			return "";
		}
	}
}
