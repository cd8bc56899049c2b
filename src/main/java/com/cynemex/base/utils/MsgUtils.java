/*
 * Opens the platform's message composer addressed to the given number through an ACTION_SENDTO
 * intent with an smsto: URI.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MsgUtils {

	/**
	 * 发短彩信
	 * 
	 * @param context
	 */
	public static void skip(Context context, String number) {

		Uri smsToUri = Uri.parse("smsto:" + number);
		Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		context.startActivity(mIntent);
	}

}
