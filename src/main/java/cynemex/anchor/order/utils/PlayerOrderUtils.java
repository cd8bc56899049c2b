/*
 * Posts player-side order requests: cancel payment, cancel order and appeal. Each picks the
 * activity, or failing that the fragment, to send it, and logs an error if both are null. Replies
 * are parsed as RequestBean, and the caller tells them apart by the first-argument tag.
 */
package cynemex.anchor.order.utils;

import com.cynemex.base.BaseAty;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;
import com.cynemex.base.utils.LogUtil;

import java.util.HashMap;

public class PlayerOrderUtils {

	// 取消支付
	public static void requestCancelPay(BaseAty aty, BaseFrg frg,
			String orderId, String cancleReason) {
		HashMap<String, String> params = new HashMap<>();
		params.put("orderId", orderId);
		params.put("cancleReason", cancleReason);
		// The activity is used when both are given. The fragment is used only when the activity is
		// null.
		if (aty != null) {
			aty.requestData("CANCEL_PAY", "http://203.0.113.10:8080/BibiGoddessServer/api/player/cancle", RM.POST,
					RequestBean.class, params, true);
		} else if (frg != null) {
			frg.requestData("CANCEL_PAY", "http://203.0.113.10:8080/BibiGoddessServer/api/player/cancle", RM.POST,
					RequestBean.class, params, true);
		} else {
			LogUtil.e("PlayerOrderUtils --- 请检查requestCancelPay传入的参数！");
		}
	}

	// 取消订单
	public static void requestCancelOrder(BaseAty aty, BaseFrg frg,
			String orderId, String cancleReason) {
		HashMap<String, String> params = new HashMap<>();
		params.put("orderId", orderId);
		params.put("cancleReason", cancleReason);
		// Builds exactly the request that requestCancelPay builds, including the CANCEL_PAY tag
		// and endpoint, so a response handler sees both the same way.
		if (aty != null) {
			aty.requestData("CANCEL_PAY", "http://203.0.113.10:8080/BibiGoddessServer/api/player/cancle", RM.POST,
					RequestBean.class, params, true);
		} else if (frg != null) {
			frg.requestData("CANCEL_PAY", "http://203.0.113.10:8080/BibiGoddessServer/api/player/cancle", RM.POST,
					RequestBean.class, params, true);
		} else {
			LogUtil.e("PlayerOrderUtils --- 请检查requestCancelOrder传入的参数！");
		}
	}
	
	//申诉
	public static void requestAllegedly(BaseAty aty, BaseFrg frg,
			String orderId, String reason) {
		HashMap<String, String> params = new HashMap<>();
		params.put("orderId", orderId);
		// The appeal sends its text under reason, not cancleReason, and goes to a userinfo
		// endpoint under the ALLEGEDLY tag.
		params.put("reason", reason);
		if (aty != null) {
			aty.requestData("ALLEGEDLY", "http://203.0.113.10:8080/BibiGoddessServer/api/userinfo/allegedly", RM.POST,
					RequestBean.class, params, true);
		} else if (frg != null) {
			frg.requestData("ALLEGEDLY", "http://203.0.113.10:8080/BibiGoddessServer/api/userinfo/allegedly", RM.POST,
					RequestBean.class, params, true);
		} else {
			LogUtil.e("PlayerOrderUtils --- 请检查requestAllegedly传入的参数！");
		}
	}

}
