/*
 * Sets up the app process: after the LitePal base setup, it passes the application context to the
 * preference and toast helpers.
 */
package com.cynemex.base;

import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.base.utils.ToastUtil;

import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		
		//初始化SharedPreference的上下文,方便使用
		SPUtil.initContext(getApplicationContext());
		
		//初始化Toast,保证一直只有一条Toast
		ToastUtil.init(getApplicationContext());
	}
	
	/**
	 * 设置登录的Activity,用于在需要使用登录的地方跳转
	 * @param loginAty
	 */
	protected void setLoginAty(Class loginAty) {
		
		// Subclasses call this so that LoginUtil.jumpToLoginAty knows which Activity class to
		// open.
		LoginUtil.setLoginAty(loginAty);
		
	}
}
