/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.utils.CommonUtils。
 */
package com.umeng.comm.core.utils;

import android.content.Context;

import com.umeng.comm.core.beans.CommConfig;

public class CommonUtils {

	public static boolean isLogin(Context context) {
		return CommConfig.getConfig().loginedUser != null;
	}
}
