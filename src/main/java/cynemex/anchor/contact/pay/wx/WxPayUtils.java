/*
 * Builds a WeChat PayReq from the server-made WxpayInfo and sends it through one IWXAPI registered
 * with Constants.APP_ID. If the send fails, payFail goes to OrderPayUtils at once. If it succeeds
 * nothing is reported here; the result arrives later through WXPayEntryActivity.
 */
package cynemex.anchor.contact.pay.wx;

import android.content.Context;

import com.cynemex.base.utils.LogUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cynemex.anchor.contact.pay.bean.WxpayInfo;
import cynemex.anchor.contact.pay.wx.utils.Constants;
import cynemex.anchor.order.utils.OrderPayUtils;

/**
 * 微信支付：用服务端返回的预支付单调起微信，支付结果由wxapi.WXPayEntryActivity交给OrderPayUtils
 */
public class WxPayUtils {

	/**
	 * Created once with the application context, so the registered IWXAPI is reused for every
	 * payment.
	 */
	private static WxPayUtils instance;
	private IWXAPI api;

	private WxPayUtils(Context context) {
		api = WXAPIFactory.createWXAPI(context, null);
		// Done in the constructor, so registration happens once and always before any sendReq.
		api.registerApp(Constants.APP_ID);
	}

	public static WxPayUtils getInstance(Context context) {
		if (instance == null) {
			synchronized (WxPayUtils.class) {
				if (instance == null) {
					instance = new WxPayUtils(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public void pay(WxpayInfo info) {
		// Every field is copied unchanged from the server reply.
		PayReq req = new PayReq();
		req.appId = info.getAppId();
		req.partnerId = info.getPartnerId();
		req.prepayId = info.getPrepayId();
		req.packageValue = info.getPackageValue();
		req.nonceStr = info.getNonceStr();
		req.timeStamp = info.getTimeStamp();
		req.sign = info.getSign();
		// 调不起微信时不会有回调，直接按失败处理
		if (!api.sendReq(req)) {
			LogUtil.e("WxPayUtils --- 调起微信支付失败！");
			OrderPayUtils.getInstance().payFail();
		}
	}
}
