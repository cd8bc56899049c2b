/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.login.AbsLoginImpl。
 * 应用自己的登录方式：社区里需要登录时调用 login，它交给子类的 onLogin。
 */
package com.umeng.comm.core.login;

import android.content.Context;

public abstract class AbsLoginImpl {

	protected abstract void onLogin(Context context, LoginListener listener);

	public final void login(Context context, LoginListener listener) {
		onLogin(context, listener);
	}
}
