/*
 * At process start, stores the application context, registers the login and anchor info screens
 * with the base libraries, and initializes the Baidu map SDK, JPush and the community module with
 * its login implementation.
 */
package cynemex.anchor.contact.app;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.cynemex.base.BaseApplication;
import com.cynemex.community.CommunityUtils;
import com.cynemex.community.MyLoginImp;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.ui.presenter.impl.FeedContentPresenterUtils;

import cynemex.anchor.user.ui.LoginAty;
import cynemex.anchor.yueta.ui.AnchorInfoActivity;

public class MyApplication extends BaseApplication {

	/**
	 * Set in onCreate, so getAppContext returns null until the application has been created.
	 */
	private static Context appContext;
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this;
		//设置登录页面的Class
		setLoginAty(LoginAty.class);
		FeedContentPresenterUtils.setAnchorInfoAty(AnchorInfoActivity.class);
		SDKInitializer.initialize(this);
		JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
        
        //初始化微社区
        CommunityUtils.init(this);
        LoginSDKManager.getInstance().addAndUse(new MyLoginImp());
	}
	
	public static Context getAppContext(){
		return appContext;
	}
	
}
