/*
 * Login hook for the community library. When a login is needed, onLogin shows a prompt toast and
 * opens LoginAty from the given context, and does not call loginListener.
 */
package com.cynemex.community;

import android.content.Context;
import android.content.Intent;

import com.cynemex.base.utils.ToastUtil;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;

import cynemex.anchor.user.ui.LoginAty;

/**
 * @Description: 我的登录实现，提示后跳转到登录页面
 */
public class MyLoginImp extends AbsLoginImpl {

	@Override
	protected void onLogin(Context context, LoginListener loginListener) {
		ToastUtil.getInstance().toast("请先登录");
		Intent intent = new Intent(context, LoginAty.class);
		context.startActivity(intent);
	}

}
