/*
 * Sends the anchor's agree, reject and cancel requests for an order. Each one posts through
 * whichever of the activity or fragment is given. The first argument is a tag that the caller's
 * response handler uses to know which reply came back, and each reply is parsed as OrderInfoBean.
 */
package cynemex.anchor.order.utils;

import com.cynemex.base.BaseAty;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.request.RM;
import com.cynemex.base.utils.LogUtil;

import java.util.HashMap;

import cynemex.anchor.order.bean.OrderInfoBean;

public class AnchorOrderUtils {

	// 同意订单
	public static void requestAgree(BaseAty aty, BaseFrg frg, String orderId) {
		// One-entry map: only orderId is sent. The adapter's AGREE action name matches the request
		// tag used here.
		HashMap<String, String> params = new HashMap<>();
		params.put("orderId", orderId);
		// The activity wins when both are passed. When neither is passed, only an error is logged
		// and no request is sent, so the caller gets no callback.
		if (aty != null) {
			aty.requestData("AGREE", "http://203.0.113.10:8080/BibiGoddessServer/api/anchor/agree", RM.POST,
					OrderInfoBean.class, params, true);
		} else if (frg != null) {
			frg.requestData("AGREE", "http://203.0.113.10:8080/BibiGoddessServer/api/anchor/agree", RM.POST,
					OrderInfoBean.class, params, true);
		} else {
			LogUtil.e("PlayerOrderUtils --- 请检查requestAgree传入的参数！");
		}

	}

	// 拒绝订单
	public static void requestReject(BaseAty aty, BaseFrg frg, String orderId,
			String rejectReason) {
		HashMap<String, String> params = new HashMap<>();
		params.put("orderId", orderId);
		// The reason is put into the map as given, even when empty, alongside the order id.
		params.put("rejectReason", rejectReason);
		if (aty != null) {
			aty.requestData("REJECT", "http://203.0.113.10:8080/BibiGoddessServer/api/anchor/reject", RM.POST,
					OrderInfoBean.class, params, true);
		} else if (frg != null) {
			frg.requestData("REJECT", "http://203.0.113.10:8080/BibiGoddessServer/api/anchor/reject", RM.POST,
					OrderInfoBean.class, params, true);
		} else {
			LogUtil.e("PlayerOrderUtils --- 请检查requestReject传入的参数！");
		}
	}

	// 取消订单
	public static void requestCancelOrder(BaseAty aty, BaseFrg frg,
			String orderId, String cancleReason) {
		HashMap<String, String> params = new HashMap<>();
		params.put("orderId", orderId);
		// The reason is sent under the key spelled exactly cancleReason. The reply arrives under
		// the tag CANCEL_ORDER_BY_ANCHOR, not REJECT or AGREE.
		params.put("cancleReason", cancleReason);
		if (aty != null) {
			aty.requestData("CANCEL_ORDER_BY_ANCHOR", "http://203.0.113.10:8080/BibiGoddessServer/api/anchor/cancle",
					RM.POST, OrderInfoBean.class, params, true);
		} else if (frg != null) {
			frg.requestData("CANCEL_ORDER_BY_ANCHOR", "http://203.0.113.10:8080/BibiGoddessServer/api/anchor/cancle",
					RM.POST, OrderInfoBean.class, params, true);
		} else {
			LogUtil.e("PlayerOrderUtils --- 请检查requestCancelOrder传入的参数！");
		}
	}

}
