/*
 * Stand-in for the app's backend server: its order part.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend server (its order part): orders move through the status codes of
 * IConstants.Status; each waiting state has a deadline after which the server moves the order on
 * by itself. Payments are asked for through the pay endpoints and arrive through the notify
 * endpoints, as a payment provider would call them.
 */
class Orders {
	static final int WaitPay = 1, WaitConfirm = 2, WaitBegin = 3, WaitEvaluate = 5, WaitEvaluate_ApplyFail = 7;
	static final int WaitReturn_Applying = 8, WaitReturn_AnchorRefuse = 10, WaitReturn_AnchorCancel = 11;
	static final int WaitReturn_PlayerCancel = 12, WaitReturn_ApplySuccess = 15;
	static final int AlreadyEvaluate = 18, AlreadyRefuse_ByAnchor = 19, AlreadyCancel_ByAnchor = 20;
	static final int AlreadyCancel_ByPlayer = 21, AlreadyEvaluate_ApplyFail = 22, AlreadyCancelPay = 23;
	static final int AlreadyComplete_ApplySuccess = 24;
	/** 进行中的订单, 其余为已完成 */
	static final List<Integer> ONGOING = Arrays.asList(WaitPay, WaitConfirm, WaitBegin, WaitEvaluate,
			WaitEvaluate_ApplyFail, WaitReturn_Applying, WaitReturn_AnchorRefuse, WaitReturn_AnchorCancel,
			WaitReturn_PlayerCancel, WaitReturn_ApplySuccess);
	/** 主播有收入的订单 */
	static final List<Integer> EARNING = Arrays.asList(WaitEvaluate, WaitEvaluate_ApplyFail, AlreadyEvaluate,
			AlreadyEvaluate_ApplyFail);
	/** 退了款的订单 */
	static final List<Integer> REFUNDED = Arrays.asList(AlreadyRefuse_ByAnchor, AlreadyCancel_ByAnchor,
			AlreadyCancel_ByPlayer, AlreadyComplete_ApplySuccess);

	private final Store store;

	Orders(Store store) {
		this.store = store;
	}

	// ------------------------------------------------------------------ deadlines

	/** 当前状态的截止时间, 0 为没有 */
	long deadline(JSONObject o) {
		long start = o.getLongValue("startTime");
		long stateTime = o.getLongValue("stateTime");
		switch (o.getIntValue("state")) {
		case WaitPay:
			return o.getLongValue("createTime") + store.setting("payMinutes") * Store.MINUTE;
		case WaitConfirm:
			return Math.min(o.getLongValue("paidTime") + store.setting("confirmMinutes") * Store.MINUTE, start);
		case WaitBegin:
			return start;
		case WaitEvaluate:
		case WaitEvaluate_ApplyFail:
			return start + o.getIntValue("duration") * Store.HOUR + store.setting("evaluateHours") * Store.HOUR;
		case WaitReturn_Applying:
			return stateTime + store.setting("appealHours") * Store.HOUR;
		case WaitReturn_AnchorRefuse:
		case WaitReturn_AnchorCancel:
		case WaitReturn_PlayerCancel:
		case WaitReturn_ApplySuccess:
			return stateTime + store.setting("refundHours") * Store.HOUR;
		default:
			return 0;
		}
	}

	/** 把过了截止时间的订单推到下一个状态 */
	void tick() {
		long now = System.currentTimeMillis();
		for (JSONObject o : store.orders.values()) {
			long deadline = deadline(o);
			while (deadline > 0 && deadline <= now) {
				expire(o, deadline);
				deadline = deadline(o);
			}
		}
	}

	private void expire(JSONObject o, long time) {
		String anchorName = store.nick(o, "anchorId");
		String playerName = store.nick(o, "playerId");
		switch (o.getIntValue("state")) {
		case WaitPay:
			o.put("reason", "超时未支付");
			move(o, AlreadyCancelPay, time);
			toPlayer(o, "订单超时未支付，已自动取消");
			break;
		case WaitConfirm:
			o.put("reason", "主播超时未确认");
			move(o, WaitReturn_AnchorRefuse, time);
			toPlayer(o, "主播" + anchorName + "未及时确认订单，将为你退款");
			toAnchor(o, "你未及时确认玩家" + playerName + "的订单，订单已取消");
			break;
		case WaitBegin:
			move(o, WaitEvaluate, time);
			store.addGrowth(o.getString("anchorId"), "完成订单", 10 * o.getIntValue("duration"), time);
			toPlayer(o, "订单已开始，结束后请为主播" + anchorName + "评价");
			toAnchor(o, "与玩家" + playerName + "的订单已开始");
			break;
		case WaitEvaluate:
		case WaitEvaluate_ApplyFail:
			evaluate(o, 5, 5, 5, 5, "系统默认好评", true, time);
			break;
		case WaitReturn_Applying:
			move(o, WaitReturn_ApplySuccess, time);
			toPlayer(o, "你的申诉已通过，将为你退款");
			toAnchor(o, "玩家" + playerName + "的申诉已通过，订单将退款");
			break;
		default:
			move(o, finalState(o.getIntValue("state")), time);
			toPlayer(o, "订单退款¥" + o.getIntValue("totalPrice") + "已完成");
			break;
		}
	}

	/** 等待退款之后的状态 */
	private int finalState(int state) {
		switch (state) {
		case WaitReturn_AnchorRefuse:
			return AlreadyRefuse_ByAnchor;
		case WaitReturn_AnchorCancel:
			return AlreadyCancel_ByAnchor;
		case WaitReturn_PlayerCancel:
			return AlreadyCancel_ByPlayer;
		default:
			return AlreadyComplete_ApplySuccess;
		}
	}

	private void move(JSONObject o, int state, long time) {
		o.put("state", state);
		o.put("stateTime", time);
		// 没付款或退了款的订单退回优惠券
		if (state == AlreadyCancelPay || REFUNDED.contains(state)) {
			JSONObject coupon = store.coupon(o.getString("couponId"));
			if (coupon != null) {
				coupon.put("used", false);
			}
		}
	}

	// ------------------------------------------------------------------ endpoints

	/** order/createOrder: 新订单等待支付 */
	JSONObject create(BackendServer.Req req, JSONObject player) throws BackendServer.ApiException {
		JSONObject anchor = store.users.get(req.need("anchorId"));
		if (anchor == null || !store.isAnchor(anchor)) {
			throw new BackendServer.ApiException(4004, "主播不存在");
		}
		if (anchor == player) {
			throw new BackendServer.ApiException(4002, "不能预约自己");
		}
		long start = req.needLong("startTime");
		if (start <= System.currentTimeMillis()) {
			throw new BackendServer.ApiException(4003, "开始时间已过，请重新选择");
		}
		int duration = req.needInt("duration");
		if (duration < 1 || duration > 8) {
			throw new BackendServer.ApiException(1002, "时长应为1到8小时");
		}
		JSONObject bar = store.bars.get(req.need("cyberbarId"));
		if (bar == null) {
			throw new BackendServer.ApiException(4004, "网吧不存在");
		}
		String serverId = req.need("gameServerId");
		if (!Store.arr(anchor, "gameServerIds").contains(serverId)) {
			throw new BackendServer.ApiException(4004, "主播不在这个区服");
		}
		int price = anchor.getIntValue("price");
		int couponSums = 0;
		JSONObject coupon = null;
		String couponId = req.get("couponId");
		if (couponId != null && !couponId.isEmpty()) {
			coupon = store.coupon(couponId);
			if (!Store.usable(coupon, player, System.currentTimeMillis())) {
				throw new BackendServer.ApiException(5002, "优惠券不可用");
			}
			if (price * duration < coupon.getIntValue("triggerSums")) {
				throw new BackendServer.ApiException(5002, "订单金额未满" + coupon.getIntValue("triggerSums") + "元，不能使用该优惠券");
			}
			couponSums = coupon.getIntValue("sums");
		}
		JSONObject o = new JSONObject();
		o.put("id", store.newId());
		o.put("playerId", player.getString("userId"));
		o.put("anchorId", anchor.getString("userId"));
		o.put("startTime", start);
		o.put("duration", duration);
		o.put("cyberBarId", bar.getString("id"));
		o.put("gameServerId", serverId);
		o.put("price", price);
		o.put("couponId", coupon == null ? null : coupon.getString("id"));
		o.put("couponSums", couponSums);
		o.put("totalPrice", Math.max(price * duration - couponSums, 0));
		o.put("message", req.get("message") == null ? "" : req.get("message"));
		o.put("createTime", System.currentTimeMillis());
		o.put("state", WaitPay);
		o.put("stateTime", System.currentTimeMillis());
		if (coupon != null) {
			coupon.put("used", true);
		}
		store.orders.put(o.getString("id"), o);
		return orderInfo(o, false, req.base);
	}

	/** order/getOrderList: orderState 0 进行中 1 已完成, playerOrAnchor 1 作为主播 */
	JSONArray list(BackendServer.Req req, JSONObject me) {
		boolean asAnchor = "1".equals(req.get("playerOrAnchor"));
		boolean ongoing = !"1".equals(req.get("orderState"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : store.orders.values()) {
			if (me.getString("userId").equals(o.getString(asAnchor ? "anchorId" : "playerId"))
					&& ONGOING.contains(o.getIntValue("state")) == ongoing) {
				list.add(o);
			}
		}
		Store.sortNewest(list, "createTime");
		JSONArray result = new JSONArray();
		for (JSONObject o : store.page(list, req.page())) {
			result.add(summary(o, asAnchor, req.base));
		}
		return result;
	}

	/** order/getOrderInfo */
	JSONObject info(BackendServer.Req req, JSONObject me) throws BackendServer.ApiException {
		boolean asAnchor = "1".equals(req.get("playerOrAnchor"));
		JSONObject o = mine(req, me, asAnchor);
		return orderInfo(o, asAnchor, req.base);
	}

	/** anchor/agree */
	JSONObject agree(BackendServer.Req req, JSONObject me) throws BackendServer.ApiException {
		JSONObject o = mine(req, me, true);
		checkState(o, WaitConfirm);
		move(o, WaitBegin, System.currentTimeMillis());
		toPlayer(o, "主播" + me.getString("nickName") + "已接受你的订单");
		return orderInfo(o, true, req.base);
	}

	/** anchor/reject (等待确认时) 和 anchor/cancle (等待开始时): 订单等待退款, 主播扣成长值 */
	JSONObject anchorRefuse(BackendServer.Req req, JSONObject me, boolean cancel) throws BackendServer.ApiException {
		JSONObject o = mine(req, me, true);
		checkState(o, cancel ? WaitBegin : WaitConfirm);
		o.put("reason", req.need(cancel ? "cancleReason" : "rejectReason"));
		move(o, cancel ? WaitReturn_AnchorCancel : WaitReturn_AnchorRefuse, System.currentTimeMillis());
		store.addGrowth(me.getString("userId"), cancel ? "取消订单" : "拒绝订单", cancel ? -10 : -5, System.currentTimeMillis());
		toPlayer(o, "主播" + me.getString("nickName") + (cancel ? "取消了订单" : "拒绝了你的订单") + "，将为你退款");
		return orderInfo(o, true, req.base);
	}

	/** player/cancle: 未付款的直接取消, 已付款的等待退款 */
	String playerCancel(BackendServer.Req req, JSONObject me) throws BackendServer.ApiException {
		JSONObject o = mine(req, me, false);
		checkState(o, WaitPay, WaitConfirm, WaitBegin);
		o.put("reason", req.get("cancleReason") == null ? "" : req.get("cancleReason"));
		if (o.getIntValue("state") == WaitPay) {
			move(o, AlreadyCancelPay, System.currentTimeMillis());
			return "已取消支付";
		}
		move(o, WaitReturn_PlayerCancel, System.currentTimeMillis());
		toAnchor(o, "玩家" + me.getString("nickName") + "取消了订单");
		return "成功取消订单，将为你退款";
	}

	/** userinfo/allegedly: 玩家申诉 */
	void appeal(BackendServer.Req req, JSONObject me) throws BackendServer.ApiException {
		JSONObject o = mine(req, me, false);
		checkState(o, WaitEvaluate);
		o.put("reason", req.need("reason"));
		move(o, WaitReturn_Applying, System.currentTimeMillis());
		toAnchor(o, "玩家" + me.getString("nickName") + "对订单提出了申诉");
	}

	/** anchor/evaluateAnchor */
	void evaluate(BackendServer.Req req, JSONObject me) throws BackendServer.ApiException {
		JSONObject o = mine(req, me, false);
		checkState(o, WaitEvaluate, WaitEvaluate_ApplyFail);
		float score = req.needFloat("score");
		if (score <= 0 || score > 5) {
			throw new BackendServer.ApiException(1002, "请评分");
		}
		evaluate(o, score, req.needFloat("faceScore"), req.needFloat("technologyScore"), req.needFloat("serviceScore"),
				req.get("content") == null ? "" : req.get("content"), "1".equals(req.get("isAnonymous")),
				System.currentTimeMillis());
	}

	private void evaluate(JSONObject o, float score, float face, float technology, float service, String content,
			boolean anonymous, long time) {
		o.put("evalScore", score);
		o.put("faceScore", face);
		o.put("technologyScore", technology);
		o.put("serviceScore", service);
		o.put("evalContent", content);
		o.put("isAnonymous", anonymous);
		o.put("evalTime", time);
		move(o, o.getIntValue("state") == WaitEvaluate ? AlreadyEvaluate : AlreadyEvaluate_ApplyFail, time);
		int growth = Math.round((score - 3) * 5);
		if (growth != 0) {
			store.addGrowth(o.getString("anchorId"), "获得评价", growth, time);
		}
		toAnchor(o, "玩家" + store.nick(o, "playerId") + "评价了订单：" + score + "分");
	}

	/** pay/wx/tradeUrl: 微信支付参数 (PayReq 的字段) */
	JSONObject wxTrade(BackendServer.Req req, JSONObject me) throws BackendServer.ApiException {
		JSONObject o = mine(req, me, false);
		checkState(o, WaitPay);
		String prepayId = "wx" + o.getString("id") + Long.toHexString(System.nanoTime());
		o.put("prepayId", prepayId);
		Map<String, String> pay = new TreeMap<String, String>();
		pay.put("appid", store.settings.getString("wxAppId"));
		pay.put("partnerid", store.settings.getString("wxMchId"));
		pay.put("prepayid", prepayId);
		pay.put("package", "Sign=WXPay");
		pay.put("noncestr", Long.toHexString(System.nanoTime()));
		pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		JSONObject info = new JSONObject(true);
		info.put("appId", pay.get("appid"));
		info.put("partnerId", pay.get("partnerid"));
		info.put("prepayId", prepayId);
		info.put("packageValue", pay.get("package"));
		info.put("nonceStr", pay.get("noncestr"));
		info.put("timeStamp", pay.get("timestamp"));
		info.put("sign", sign(pay));
		return info;
	}

	/** pay/alipay/tradeUrl: 支付宝订单串, 带上异步通知地址 */
	JSONObject alipayTrade(BackendServer.Req req, JSONObject me) throws BackendServer.ApiException {
		JSONObject o = mine(req, me, false);
		checkState(o, WaitPay);
		JSONObject biz = new JSONObject(true);
		biz.put("out_trade_no", o.getString("id"));
		biz.put("total_amount", o.getIntValue("totalPrice") + ".00");
		biz.put("subject", "预约主播" + store.nick(o, "anchorId") + o.getIntValue("duration") + "小时");
		Map<String, String> pay = new TreeMap<String, String>();
		pay.put("app_id", store.settings.getString("alipayAppId"));
		pay.put("biz_content", biz.toJSONString());
		pay.put("charset", "utf-8");
		pay.put("method", "alipay.trade.app.pay");
		pay.put("notify_url", req.base + "/api/pay/alipay/notify");
		// The timestamp is seconds since the epoch in this stub, while the Alipay open API expects
		// the request time as text in the form yyyy-MM-dd HH:mm:ss.
		pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		pay.put("version", "1.0");
		// This stub signs with MD5 and the shared payKey setting. Alipay's alipay.trade.app.pay
		// instead takes only RSA2 or RSA signatures made with the merchant's private key.
		pay.put("sign_type", "MD5");
		pay.put("sign", sign(pay));
		StringBuilder tradeUrl = new StringBuilder();
		for (Map.Entry<String, String> e : pay.entrySet()) {
			tradeUrl.append(tradeUrl.length() == 0 ? "" : "&").append(e.getKey()).append('=')
					.append(BackendServer.encode(e.getValue()));
		}
		JSONObject info = new JSONObject(true);
		info.put("tradeUrl", tradeUrl.toString());
		return info;
	}

	/**
	 * pay/wx/notify (XML: out_trade_no or prepay_id, result_code, total_fee in fen if given) and
	 * pay/alipay/notify (form: out_trade_no, trade_status, total_amount): a paid order waits for
	 * the anchor. Answers what each provider expects.
	 */
	String payNotify(BackendServer.Req req, boolean wechat) {
		JSONObject o = store.orders.get(req.get("out_trade_no"));
		if (o == null && req.get("prepay_id") != null) {
			for (JSONObject each : store.orders.values()) {
				if (req.get("prepay_id").equals(each.getString("prepayId"))) {
					o = each;
				}
			}
		}
		boolean ok = false;
		if (o != null && wechat) {
			// 按预付单找到的订单金额就是预付单的金额, total_fee 可以不带
			ok = "SUCCESS".equals(req.get("result_code")) && (req.get("total_fee") == null
					|| String.valueOf(o.getIntValue("totalPrice") * 100).equals(req.get("total_fee")));
		} else if (o != null) {
			String status = req.get("trade_status");
			String amount = req.get("total_amount");
			ok = ("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status)) && amount != null
					&& Math.abs(Double.parseDouble(amount) - o.getIntValue("totalPrice")) < 0.001;
		}
		if (ok && o.getIntValue("state") == WaitPay) {
			o.put("paidTime", System.currentTimeMillis());
			move(o, WaitConfirm, System.currentTimeMillis());
			toAnchor(o, "玩家" + store.nick(o, "playerId") + "预约了你，请及时确认订单");
		} else if (ok && o.get("paidTime") == null) {
			// 订单在付款前已取消
			ok = false;
		}
		if (wechat) {
			return ok ? "<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg></xml>"
					: "<xml><return_code><![CDATA[FAIL]]></return_code><return_msg><![CDATA[订单或金额不符]]></return_msg></xml>";
		}
		return ok ? "success" : "failure";
	}

	// ------------------------------------------------------------------ views

	/** OrderSummaryInfo: 列表的一行, userId 等是对方的 */
	JSONObject summary(JSONObject o, boolean asAnchor, String base) {
		JSONObject other = store.users.get(o.getString(asAnchor ? "playerId" : "anchorId"));
		JSONObject anchor = store.users.get(o.getString("anchorId"));
		JSONObject info = new JSONObject(true);
		info.put("id", o.getString("id"));
		info.put("state", o.getIntValue("state"));
		info.put("userId", other.getString("userId"));
		info.put("avatar", Store.url(base, other.getString("avatar")));
		info.put("nickName", Store.str(other, "nickName"));
		info.put("mobile", Store.str(other, "mobile"));
		info.put("wechatAccount", Store.str(other, "wechatAccount"));
		info.put("level", store.levelName(store.growth(anchor.getString("userId"))));
		info.put("price", o.getIntValue("price"));
		info.put("startTime", o.getLongValue("startTime"));
		info.put("duration", o.getIntValue("duration"));
		info.put("cyberbarName", barName(o));
		info.put("couponSums", o.getIntValue("couponSums"));
		info.put("totalPrice", total(o, asAnchor));
		return info;
	}

	/** OrderInfo: 玩家或主播看到的订单详情 */
	JSONObject orderInfo(JSONObject o, boolean asAnchor, String base) {
		JSONObject anchor = store.users.get(o.getString("anchorId"));
		JSONObject player = store.users.get(o.getString("playerId"));
		long deadline = deadline(o);
		JSONObject info = new JSONObject(true);
		info.put("id", o.getString("id"));
		info.put("state", o.getIntValue("state"));
		info.put("remainTime", deadline == 0 ? 0 : Math.max(deadline - System.currentTimeMillis(), 0));
		info.put("startTime", o.getLongValue("startTime"));
		info.put("duration", o.getIntValue("duration"));
		info.put("couponSums", o.getIntValue("couponSums"));
		info.put("totalPrice", total(o, asAnchor));
		info.put("cyberbarName", barName(o));
		JSONObject server = store.server(o.getString("gameServerId"));
		info.put("serverName", server == null ? "" : server.getString("name"));
		info.put("message", Store.str(o, "message"));
		info.put("reason", Store.str(o, "reason"));
		if (o.get("evalScore") != null) {
			info.put("evalScore", o.getFloatValue("evalScore"));
			info.put("evalContent", Store.str(o, "evalContent"));
		}
		JSONObject anchorInfo = new JSONObject(true);
		anchorInfo.put("userId", anchor.getString("userId"));
		anchorInfo.put("avatar", Store.url(base, anchor.getString("avatar")));
		anchorInfo.put("nickName", Store.str(anchor, "nickName"));
		anchorInfo.put("level", store.levelName(store.growth(anchor.getString("userId"))));
		anchorInfo.put("age", store.age(anchor));
		anchorInfo.put("price", anchor.getIntValue("price"));
		anchorInfo.put("score", store.average(store.evaluatedOrders(anchor.getString("userId")), "evalScore"));
		anchorInfo.put("mobile", Store.str(anchor, "mobile"));
		anchorInfo.put("wechart", Store.str(anchor, "wechatAccount"));
		info.put("anchorInfo", anchorInfo);
		JSONObject playerInfo = new JSONObject(true);
		playerInfo.put("avatar", Store.url(base, player.getString("avatar")));
		playerInfo.put("nickName", Store.str(player, "nickName"));
		playerInfo.put("sex", Store.str(player, "sex"));
		playerInfo.put("age", store.age(player));
		playerInfo.put("mobile", Store.str(player, "mobile"));
		info.put("playerInfo", playerInfo);
		return info;
	}

	/** 玩家看到的是实付金额, 主播看到的是自己的收入 */
	private int total(JSONObject o, boolean asAnchor) {
		return asAnchor ? o.getIntValue("price") * o.getIntValue("duration") : o.getIntValue("totalPrice");
	}

	// ------------------------------------------------------------------ helpers

	/** 请求里 orderId 的订单, 必须是我作为主播(或玩家)的 */
	private JSONObject mine(BackendServer.Req req, JSONObject me, boolean asAnchor) throws BackendServer.ApiException {
		JSONObject o = store.orders.get(req.need("orderId"));
		if (o == null || !me.getString("userId").equals(o.getString(asAnchor ? "anchorId" : "playerId"))) {
			throw new BackendServer.ApiException(4004, "订单不存在");
		}
		return o;
	}

	private void checkState(JSONObject o, int... states) throws BackendServer.ApiException {
		for (int state : states) {
			if (o.getIntValue("state") == state) {
				return;
			}
		}
		throw new BackendServer.ApiException(4001, "订单状态已改变，请刷新后再试");
	}

	private String barName(JSONObject o) {
		JSONObject bar = store.bars.get(o.getString("cyberBarId"));
		return bar == null ? "" : bar.getString("name");
	}

	private void toPlayer(JSONObject o, String title) {
		store.notice(o.getString("playerId"), "1", title, o.getString("id"), "0");
	}

	private void toAnchor(JSONObject o, String title) {
		store.notice(o.getString("anchorId"), "1", title, o.getString("id"), "1");
	}

	/** 按参数名排序拼接后加上密钥的MD5 */
	private String sign(Map<String, String> params) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (!"sign".equals(e.getKey()) && !"sign_type".equals(e.getKey())) {
				text.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
		}
		text.append("key=").append(store.settings.getString("payKey"));
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
