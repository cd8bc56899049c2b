/*
 * Stand-in for the app's backend server: its money part.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's backend server (its money part): coupons and coupon codes, the anchor's
 * income (from finished orders) and withdrawals, and the bill list.
 */
class Money {
	private final Store store;

	Money(Store store) {
		this.store = store;
	}

	/** coupon/getList: 未用且未过期的优惠券 */
	JSONArray coupons(JSONObject me) {
		long now = System.currentTimeMillis();
		JSONArray list = new JSONArray();
		for (JSONObject c : store.coupons) {
			if (Store.usable(c, me, now)) {
				JSONObject info = new JSONObject(true);
				info.put("id", c.getString("id"));
				info.put("userId", c.getString("userId"));
				info.put("instruction", c.getString("instruction"));
				info.put("sums", c.getIntValue("sums"));
				info.put("triggerSums", c.getIntValue("triggerSums"));
				info.put("restTime", c.getLongValue("expireTime") - now);
				info.put("isUse", true);
				list.add(info);
			}
		}
		return list;
	}

	/** coupon/exchange: 每个兑换码只能用一次 */
	void exchange(BackendServer.Req req, JSONObject me) throws BackendServer.ApiException {
		String code = req.need("exchangeCode").trim();
		for (JSONObject c : store.codes) {
			if (c.getString("code").equalsIgnoreCase(code)) {
				if (c.getString("usedBy") != null) {
					throw new BackendServer.ApiException(5003, "兑换码已被使用");
				}
				c.put("usedBy", me.getString("userId"));
				store.addCoupon(me.getString("userId"), c);
				return;
			}
		}
		throw new BackendServer.ApiException(5003, "兑换码无效");
	}

	/**
	 * 用户的收支: type "1" 订单收入, "2" 提现或订单支付(支出), "3" 订单退款;
	 * 每条 {time, type, title, descript, money, name, anchor(主播收入和提现为true)}.
	 */
	List<JSONObject> ledger(String userId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : store.orders.values()) {
			int state = o.getIntValue("state");
			if (userId.equals(o.getString("anchorId")) && Orders.EARNING.contains(state)) {
				String player = store.nick(o, "playerId");
				list.add(entry(o.getLongValue("startTime"), "1", "订单收入", "订单收入 - 玩家" + player,
						o.getIntValue("price") * o.getIntValue("duration"), player, true));
			}
			if (userId.equals(o.getString("playerId")) && o.get("paidTime") != null) {
				String anchor = store.nick(o, "anchorId");
				list.add(entry(o.getLongValue("paidTime"), "2", "订单支付", "预约主播" + anchor,
						-o.getIntValue("totalPrice"), anchor, false));
				if (Orders.REFUNDED.contains(state)) {
					list.add(entry(o.getLongValue("stateTime"), "3", "订单退款", "订单退款",
							o.getIntValue("totalPrice"), anchor, false));
				}
			}
		}
		for (JSONObject w : store.withdrawals) {
			if (userId.equals(w.getString("userId")) && !"3".equals(w.getString("status"))) {
				list.add(entry(w.getLongValue("createTime"), "2", "提现", "提现到" + ("1".equals(w.getString("collectType")) ? "银行卡" : "支付宝"),
						-w.getIntValue("money"), Store.str(w, "collectAccount"), true));
			}
		}
		Store.sortNewest(list, "time");
		return list;
	}

	private JSONObject entry(long time, String type, String title, String descript, int money, String name, boolean anchor) {
		JSONObject e = new JSONObject();
		e.put("time", time);
		e.put("type", type);
		e.put("title", title);
		e.put("descript", descript);
		e.put("money", money);
		e.put("name", name);
		e.put("anchor", anchor);
		return e;
	}

	/** 主播余额: 收入减去提现 */
	int balance(String userId) {
		int sum = 0;
		for (JSONObject e : ledger(userId)) {
			if (e.getBooleanValue("anchor")) {
				sum += e.getIntValue("money");
			}
		}
		return sum;
	}

	/** anchor/getPaymentHistory: AnPaymentInfo, 收支记录每页10条 */
	JSONObject paymentHistory(BackendServer.Req req, JSONObject me) {
		String userId = me.getString("userId");
		long weekAgo = System.currentTimeMillis() - 7 * Store.DAY;
		int balance = 0, total = 0, week = 0, count = 0;
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject e : ledger(userId)) {
			if (!e.getBooleanValue("anchor")) {
				continue;
			}
			rows.add(e);
			balance += e.getIntValue("money");
			if ("1".equals(e.getString("type"))) {
				total += e.getIntValue("money");
				count++;
				if (e.getLongValue("time") >= weekAgo) {
					week += e.getIntValue("money");
				}
			}
		}
		JSONArray history = new JSONArray();
		for (JSONObject e : store.page(rows, req.page())) {
			JSONObject row = new JSONObject(true);
			row.put("descript", e.getString("descript"));
			row.put("finishTime", e.getLongValue("time"));
			row.put("money", e.getIntValue("money"));
			history.add(row);
		}
		JSONObject info = new JSONObject(true);
		info.put("balance", String.valueOf(balance));
		info.put("totalRevenue", String.valueOf(total));
		info.put("weekRevenue", String.valueOf(week));
		info.put("orderCount", String.valueOf(count));
		info.put("account", Store.str(me, "name").isEmpty() ? Store.str(me, "nickName") : me.getString("name"));
		putAccounts(info, userId);
		info.put("paymentHistorys", history);
		return info;
	}

	/**
	 * anchor/cashIn {money, collectAccount, collectType 1 银行卡 2 支付宝} 和
	 * driver/cashApply {cash, cardNo, type}: 申请提现, 超过余额的拒绝.
	 */
	void cashIn(JSONObject me, String moneyText, String account, String type) throws BackendServer.ApiException {
		int money;
		try {
			money = (int) Double.parseDouble(moneyText);
		} catch (Exception e) {
			throw new BackendServer.ApiException(1002, "请输入提现金额");
		}
		if (money <= 0) {
			throw new BackendServer.ApiException(1002, "提现金额必须大于0");
		}
		if (money > balance(me.getString("userId"))) {
			throw new BackendServer.ApiException(5001, "提现金额超过余额");
		}
		if (account == null || account.trim().isEmpty()) {
			throw new BackendServer.ApiException(1002, "请输入提现账号");
		}
		JSONObject w = new JSONObject();
		w.put("id", store.newId());
		w.put("userId", me.getString("userId"));
		w.put("money", money);
		w.put("collectAccount", account.trim());
		w.put("collectType", "1".equals(type) ? "1" : "2");
		w.put("status", "1");
		w.put("createTime", System.currentTimeMillis());
		store.withdrawals.add(w);
		store.notice(me.getString("userId"), "2", "提现¥" + money + "申请已提交，预计2-3个工作日到账", null, null);
	}

	/** driver/cashApply 的应答: IncomeInfo */
	JSONObject incomeInfo(JSONObject me) {
		String userId = me.getString("userId");
		int income = 0, applied = 0, done = 0;
		for (JSONObject e : ledger(userId)) {
			if (e.getBooleanValue("anchor") && "1".equals(e.getString("type"))) {
				income += e.getIntValue("money");
			}
		}
		for (JSONObject w : store.withdrawals) {
			if (userId.equals(w.getString("userId")) && !"3".equals(w.getString("status"))) {
				applied += w.getIntValue("money");
				if ("2".equals(w.getString("status"))) {
					done += w.getIntValue("money");
				}
			}
		}
		JSONObject info = new JSONObject(true);
		info.put("incomeSum", String.valueOf(income));
		info.put("cashinSum", String.valueOf(applied));
		info.put("successSum", String.valueOf(done));
		info.put("account", Store.str(me, "name"));
		putAccounts(info, userId);
		return info;
	}

	/** driver/cashin: 提现记录 CashinInfo */
	JSONArray cashins(BackendServer.Req req, JSONObject me) {
		JSONArray rows = new JSONArray();
		for (JSONObject w : store.page(Store.ofUser(store.withdrawals, me.getString("userId")), req.page())) {
			JSONObject row = new JSONObject(true);
			row.put("createdOn", w.getLongValue("createTime"));
			row.put("cash", String.valueOf(w.getIntValue("money")));
			row.put("status", w.getString("status"));
			row.put("reason", Store.str(w, "reason"));
			rows.add(row);
		}
		return rows;
	}

	/** driver/payments: PaymentsList, 所有收支 */
	JSONObject payments(BackendServer.Req req, JSONObject me) {
		List<JSONObject> all = ledger(me.getString("userId"));
		JSONArray rows = new JSONArray();
		for (JSONObject e : store.page(all, req.page())) {
			JSONObject row = new JSONObject(true);
			row.put("createdOn", e.getLongValue("time"));
			row.put("type", e.getString("type"));
			row.put("title", e.getString("title"));
			row.put("money", String.valueOf(Math.abs(e.getIntValue("money"))));
			row.put("name", e.getString("name"));
			rows.add(row);
		}
		int size = store.setting("pageSize");
		JSONObject info = new JSONObject(true);
		info.put("maxPages", Math.max((all.size() + size - 1) / size, 1));
		info.put("payments", rows);
		return info;
	}

	/** AnPaymentInfo 和 IncomeInfo 共有的提现账号字段 */
	private void putAccounts(JSONObject info, String userId) {
		info.put("cardNo", lastAccount(userId, "1"));
		info.put("aliPayNo", lastAccount(userId, "2"));
		info.put("isBankCardApply", 1);
		info.put("bankCardApplyMsg", "提现申请提交后预计2-3个工作日到账");
	}

	/** 最近一次用这种方式提现的账号 */
	private String lastAccount(String userId, String type) {
		String account = "";
		for (JSONObject w : store.withdrawals) {
			if (userId.equals(w.getString("userId")) && type.equals(w.getString("collectType"))) {
				account = w.getString("collectAccount");
			}
		}
		return account;
	}
}
