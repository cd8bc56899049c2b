/*
 * Opens the dialer with a number, checks mainland mobile numbers and masks them for display.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.regex.Pattern;

import cynemex.anchor.contact.R;

public class PhoneUtils {

	/**
	 * 打开拨号界面, 号码取自字符串资源
	 */
	public static void skip(Context context, int strRes) {
		skip(context, context.getString(strRes));
	}

	/**
	 * 打开拨号界面(不直接拨出)
	 */
	public static void skip(Context context, String phone) {
		Uri telUri = Uri.parse("tel:" + phone);
		// ACTION_DIAL only fills in the number; the user still has to press call.
		Intent mIntent = new Intent(Intent.ACTION_DIAL, telUri);
		context.startActivity(mIntent);
	}

	/**
	 * 联系客服
	 */
	public static void contactUs(Context context) {
		skip(context, R.string.qx_phone);
	}

	/**
	 * 大陆手机号: 11位, 以13-19开头
	 */
	public static boolean isMobileNO(String mobile) {
		// The whole string must match: a 1, then a second digit from 3 to 9, then nine more
		// digits, 11 in all.
		return Pattern.matches("1[3-9]\\d{9}", mobile);
	}

	/**
	 * 隐藏中间四位, 如138****5678; 不足11位的原样返回
	 */
	public static String getHidePhone(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		// Keeps indexes 0 to 2 and everything from index 7 on, so longer inputs keep their extra
		// tail.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}
}
