package cynemex.anchor.contact;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;

/** Test setup through the server stand-in's HTTP API, as another user's phone would call it. */
public class ServerApi {
	private final Backend backend;

	public ServerApi(Backend backend) {
		this.backend = backend;
	}

	/** POSTs a form ("k1", "v1", "k2", "v2" ...) to /x/api/<path> and answers the raw body. */
	public String post(String path, String... params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			form.append(form.length() == 0 ? "" : "&").append(params[i]).append('=')
					.append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		return backend.post(path, form.toString());
	}

	/** Logs a user in with the SMS code and answers the token. */
	public String token(String mobile) throws Exception {
		post("common/identify", "mobile", mobile);
		String answer = post("common/login", "mobile", mobile, "identifyCode", backend.server.smsCode(mobile));
		return JSON.parseObject(answer).getJSONObject("data").getString("token");
	}

	/** The player books the anchor for an hour tomorrow and pays with WeChat; answers the order id. */
	public String bookAndPay(String playerMobile, String anchorId, String cyberbarId, String gameServerId)
			throws Exception {
		JSONObject answer = JSON.parseObject(post("order/createOrder", "token", token(playerMobile), "anchorId",
				anchorId, "startTime", String.valueOf(System.currentTimeMillis() + 86400000L), "duration", "1",
				"cyberbarId", cyberbarId, "gameServerId", gameServerId, "payway", "1"));
		String orderId = answer.getJSONObject("data").getString("id");
		post("pay/wx/notify", "out_trade_no", orderId, "result_code", "SUCCESS");
		return orderId;
	}
}
