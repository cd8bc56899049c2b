/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.sdkmanager.LoginSDKManager。
 * 记住应用设置的登录方式。
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.AbsLoginImpl;

public class LoginSDKManager {

	private static final LoginSDKManager sInstance = new LoginSDKManager();
	private AbsLoginImpl mCurrent;

	public static LoginSDKManager getInstance() {
		return sInstance;
	}

	public void addAndUse(AbsLoginImpl impl) {
		mCurrent = impl;
	}

	public AbsLoginImpl getCurrentSDK() {
		return mCurrent;
	}
}
