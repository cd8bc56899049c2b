/*
 * Broadcast receiver that, on each broadcast it receives, creates an IWXAPI for the receiving
 * context and registers the app with the WeChat SDK under Constants.APP_ID.
 */
package cynemex.anchor.contact.pay.wx.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		 IWXAPI api = WXAPIFactory.createWXAPI(context, null);		
		 api.registerApp(Constants.APP_ID);
	}

}
