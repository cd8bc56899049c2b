/*
 * Static string settings for WeChat payment; AppRegister passes APP_ID to registerApp.
 */
package cynemex.anchor.contact.pay.wx.utils;

public class Constants {
	/**
	 * 微信支付相关
	 */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	public static final String MCH_ID = "YOUR_MCH_ID";

	public static final String API_KEY = "YOUR_API_KEY";

}
