/*
 * 替身：没有支付宝SDK，AlipayUtils自己代替支付宝客户端。计费替身，默认不付款：pay()直接回调支付失败。
 * 只有测试自己调用setTestPaid(true)之后才付款：像支付宝那样把付款结果(out_trade_no、trade_status、
 * total_amount)发到订单串里的异步通知地址notify_url，服务端答"success"后回调支付成功。
 */
package cynemex.anchor.contact.pay.ali;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cynemex.base.request.RequestUtil;
import com.cynemex.base.utils.LogUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import cynemex.anchor.order.utils.OrderPayUtils;

/**
 * 支付宝支付：用服务端签好的订单串(tradeUrl)付款，结果交给OrderPayUtils
 */
public class AlipayUtils {

	/**
	 * Created once by getInstance and then shared by every caller, so its one request queue serves
	 * all payments.
	 */
	private static AlipayUtils instance;
	/**
	 * Static, so one setTestPaid call affects every later pay call from any caller until it is
	 * reset.
	 */
	private static boolean testPaid;
	private RequestQueue queue;

	private AlipayUtils(Context context) {
		queue = Volley.newRequestQueue(context);
	}

	public static AlipayUtils getInstance(Context context) {
		if (instance == null) {
			synchronized (AlipayUtils.class) {
				if (instance == null) {
					// Keeping the application context instead of the caller's activity stops this
					// process-long singleton from holding on to that activity.
					instance = new AlipayUtils(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * 测试钩子：只有测试调用，true表示以后每次支付都付款成功
	 */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}

	/**
	 * @param tradeUrl 订单串 key=value&...(value经过URL编码)，biz_content是含out_trade_no、total_amount的json
	 */
	public void pay(String tradeUrl) {
		// With the flag off, no request is made and payFail reaches OrderPayUtils before pay
		// returns.
		if (!testPaid) {
			LogUtil.d("AlipayUtils --- 未付款");
			OrderPayUtils.getInstance().payFail();
			return;
		}
		Map<String, String> trade = new HashMap<String, String>();
		try {
			// For example "a=1&notify_url=%2Fn" gives a=1 and notify_url=/n; a pair with no '=' or
			// one starting with '=' is skipped, and a repeated key keeps its last value.
			for (String pair : tradeUrl.split("&")) {
				int index = pair.indexOf('=');
				if (index > 0) {
					trade.put(pair.substring(0, index), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
				}
			}
		} catch (Exception e) {
			// Pairs decoded before the failure stay in the map; the null checks below decide
			// whether to go on.
			LogUtil.e("AlipayUtils --- 订单串不能解析！");
		}
		JSONObject biz = JSON.parseObject(trade.get("biz_content"));
		String notifyUrl = trade.get("notify_url");
		if (biz == null || notifyUrl == null) {
			OrderPayUtils.getInstance().payFail();
			return;
		}
		final Map<String, String> params = new HashMap<String, String>();
		// A key missing from biz_content is sent as a null value.
		params.put("out_trade_no", biz.getString("out_trade_no"));
		params.put("total_amount", biz.getString("total_amount"));
		params.put("trade_status", "TRADE_SUCCESS");
		StringRequest request = new StringRequest(Request.Method.POST, RequestUtil.getServerUrl(notifyUrl),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Only a body that trims to exactly "success" counts as paid; any other
						// body, or any network or HTTP error, reports failure. Volley runs these
						// listeners on the main thread.
						if ("success".equals(response.trim())) {
							OrderPayUtils.getInstance().paySuccess();
						} else {
							OrderPayUtils.getInstance().payFail();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						OrderPayUtils.getInstance().payFail();
					}
				}) {
			// Volley sends this map as the form-encoded body of the POST.
			@Override
			protected Map<String, String> getParams() {
				return params;
			}
		};
		queue.add(request);
	}
}
