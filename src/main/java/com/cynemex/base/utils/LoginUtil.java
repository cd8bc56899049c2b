/*
 * Sends the user to a login activity that must first be registered with setLoginAty. It treats the
 * user as logged in when SPUtil holds a non-empty token. While loginAty is null, both jump methods
 * only log an error.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cynemex.base.BaseAty;

import cynemex.anchor.contact.R;

public class LoginUtil {
	
	/**
	 * Public static so the login screen class can be set once at startup from any module.
	 */
	public static Class loginAty;
	
	public static void setLoginAty(Class c){
		loginAty = c;
	}
	
	public static void jumpToLoginAty(Context context){
		if(loginAty == null){
			LogUtil.e("LoginUtil --- loginAty没有初始化");
		}else {
			Intent intent = new Intent(context, loginAty);
			context.startActivity(intent);
		}
	}
	
	public static void jumpToLoginAty(BaseAty aty, int requestCode){
		if(loginAty == null){
			LogUtil.e("LoginUtil --- loginAty没有初始化");
		}else {
			Intent intent = new Intent(aty, loginAty);
			aty.startActivityForResult(intent, requestCode);
		}
	}
	
	public static boolean isLogin(){
		String token = SPUtil.getInstance().getToken();
		// A null or empty token counts as logged out.
		return !TextUtils.isEmpty(token);
	}
	
	/**
	 * Returns the login state and, when logged out, also shows a please-login toast and opens the
	 * login activity.
	 */
	public static boolean isLoginWithJump(Context context){
		boolean login = isLogin();
		if(!login){
			ToastUtil.getInstance().toast(R.string.qx_please_login);
			jumpToLoginAty(context);
		}
		return login;
	} 

}
