/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.impl.CommunityFactory。
 */
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;

public class CommunityFactory {

	private static final CommunitySDK sSDK = new CommunitySDK();

	public static CommunitySDK getCommSDK(Context context) {
		return sSDK;
	}
}
