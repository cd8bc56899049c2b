/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.login.LoginListener。
 * stCode 200 表示成功。
 */
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {
	void onStart();

	void onComplete(int stCode, CommUser user);
}
