/*
 * Stand-in for the app's backend server: the HTTP side (see the class comment).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server (http://203.0.113.x:8080/<root>/...), written with the
 * JDK's HttpServer and fastjson. It serves any context root: /<root>/api/<path> answers JSON in
 * the envelope {"status","errCode","message","data"}, /<root>/resources/html/<page> serves the web
 * pages, /<root>/upload/<file> serves uploaded and seed pictures. Data: see Store.
 */
public class BackendServer implements HttpHandler {
	private final HttpServer server;
	private final Store store;
	private final Users users;
	private final Orders orders;
	private final Money money;
	/** 收到的接口请求(路径, 按到达顺序), 测试用来确认请求有没有发出 */
	public final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<String>());

	private BackendServer(int port) throws IOException {
		File uploadDir = Files.createTempDirectory("backend-uploads").toFile();
		store = new Store(uploadDir);
		users = new Users(store);
		orders = new Orders(store);
		money = new Money(store);
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this);
	}

	/** 在端口 port 上启动, 0 为任一空闲端口 */
	public static BackendServer start(int port) throws IOException {
		BackendServer backend = new BackendServer(port);
		backend.server.start();
		return backend;
	}

	/** 最近发给这个手机号的验证码(用户从短信里读到的), 没有时为null */
	public String smsCode(String mobile) {
		String[] sent = store.smsCodes.get(mobile);
		return sent == null ? null : sent[0];
	}

	/** 让订单的时间都提前 millis, 如同这段时间已经过去(到了截止时间的状态由服务端推进) */
	public void passTime(String orderId, long millis) {
		synchronized (store) {
			JSONObject o = store.orders.get(orderId);
			for (String key : new String[] {"startTime", "createTime", "paidTime", "stateTime"}) {
				if (o.get(key) != null) {
					o.put(key, o.getLongValue(key) - millis);
				}
			}
		}
	}

	/** 这个手机号的用户告诉服务器的社区id(userinfo/setUID), 没有时为null */
	public String communityUid(String mobile) {
		synchronized (store) {
			JSONObject user = store.userByMobile(mobile);
			return user == null ? null : user.getString("uid");
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** 停止服务, 删掉上传目录 */
	public void stop() {
		server.stop(0);
		File[] files = store.uploadDir.listFiles();
		for (File file : files == null ? new File[0] : files) {
			file.delete();
		}
		store.uploadDir.delete();
	}

	public static void main(String[] args) throws Exception {
		BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Backend listening on http://127.0.0.1:" + backend.getPort());
		Thread.currentThread().join();
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().trim();
			if (path.startsWith("/")) {
				path = path.substring(1);
			}
			int slash = path.indexOf('/');
			String root = slash < 0 ? path : path.substring(0, slash);
			String rest = slash < 0 ? "" : path.substring(slash + 1);
			if (rest.startsWith("upload/thumb/")) {
				// 缩略图(ThumbUtil 在文件名前加 thumb/)就是原图
				rest = "upload/" + rest.substring(13);
			}
			if (rest.startsWith("api/")) {
				api(ex, root, rest.substring(4));
			} else if (rest.startsWith("resources/html/") && Pattern.matches("[\\w.-]+", rest.substring(15))) {
				String name = rest.substring(15);
				InputStream in = BackendServer.class.getResourceAsStream("html/" + name);
				if (in == null) {
					send(ex, 404, "text/plain; charset=UTF-8", "Not Found".getBytes("UTF-8"));
				} else {
					send(ex, 200, "text/html; charset=UTF-8", readAll(in));
				}
			} else if (rest.startsWith("upload/") && Pattern.matches("[\\w.-]+", rest.substring(7))) {
				File file = new File(store.uploadDir, rest.substring(7));
				if (file.isFile()) {
					String type = file.getName().endsWith(".png") ? "image/png" : "image/jpeg";
					send(ex, 200, type, Files.readAllBytes(file.toPath()));
				} else {
					send(ex, 404, "text/plain; charset=UTF-8", "Not Found".getBytes("UTF-8"));
				}
			} else {
				send(ex, 404, "text/plain; charset=UTF-8", "Not Found".getBytes("UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes("UTF-8"));
		} finally {
			ex.close();
		}
	}

	private void api(HttpExchange ex, String root, String path) throws IOException {
		calls.add(path);
		Req req = new Req(ex, root);
		JSONObject out = new JSONObject(true);
		int httpStatus = 200;
		synchronized (store) {
			orders.tick();
			if (path.equals("pay/wx/notify") || path.equals("pay/alipay/notify")) {
				String answer = orders.payNotify(req, path.startsWith("pay/wx"));
				send(ex, 200, path.startsWith("pay/wx") ? "text/xml; charset=UTF-8" : "text/plain; charset=UTF-8",
						answer.getBytes("UTF-8"));
				return;
			}
			req.user = store.userByToken(req.get("token"));
			out.put("status", "1");
			out.put("errCode", 0);
			out.put("message", "成功");
			try {
				if (!dispatch(path, req, out)) {
					httpStatus = 404;
					throw new ApiException(1004, "接口不存在");
				}
			} catch (ApiException e) {
				out.clear();
				out.put("status", "0");
				out.put("errCode", e.code);
				out.put("message", e.getMessage());
			}
		}
		send(ex, httpStatus, "application/json; charset=UTF-8",
				JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
	}

	/** 按路径处理一个接口请求, 结果放进 out; 没有这个接口时返回false */
	private boolean dispatch(String path, Req req, JSONObject out) throws ApiException, IOException {
		switch (path) {
		case "city/getCityList":
			out.put("data", store.cities);
			break;
		case "gameserver/getGameServerList":
			out.put("data", store.serverGroups(req.get("userId")));
			break;
		case "cyberbar/getCyberBarList":
			out.put("data", store.barList(req.get("cityId")));
			break;
		case "common/identify":
			users.identify(req);
			out.put("message", "验证码已发送");
			break;
		case "common/login":
			out.put("data", users.login(req));
			out.put("message", "登录成功");
			break;
		case "common/logout":
			store.tokens.remove(req.get("token"));
			out.put("message", "已退出登录");
			break;
		case "userinfo/getInfo":
			out.put("data", store.userInfo(me(req), req.base));
			break;
		case "userinfo/setInfo":
			users.setInfo(req, me(req));
			out.put("data", store.userInfo(req.user, req.base));
			break;
		case "userinfo/cyberbar":
			users.setBar(req, me(req));
			out.put("data", store.userInfo(req.user, req.base));
			break;
		case "userinfo/avatar":
			users.avatar(req, me(req));
			out.put("data", store.userInfo(req.user, req.base));
			break;
		case "userinfo/uploadPic":
			out.put("data", users.uploadPic(req, me(req)));
			break;
		case "anchor/uploadLifePic":
			users.uploadLifePic(req, me(req));
			out.put("data", store.userInfo(req.user, req.base));
			break;
		case "userinfo/setUID":
			me(req).put("uid", req.need("uid"));
			break;
		case "userinfo/applyToAnchor":
			users.applyToAnchor(req, me(req));
			out.put("data", store.userInfo(req.user, req.base));
			out.put("message", "申请已提交，请等待审核");
			break;
		case "userinfo/allegedly":
			orders.appeal(req, me(req));
			out.put("message", "已提交申诉");
			break;
		case "anchor/getAnchorList":
			out.put("data", users.anchorList(req));
			break;
		case "anchor/getAnchorInfo":
			out.put("data", users.anchorInfo(req));
			break;
		case "anchor/getLevelHistory":
			out.put("data", users.levelInfo(req, me(req)));
			break;
		case "evaluate/getEvaluateList":
			out.put("data", evaluations(req));
			break;
		case "anchor/agree":
			out.put("data", orders.agree(req, me(req)));
			out.put("message", "已同意");
			break;
		case "anchor/reject":
			out.put("data", orders.anchorRefuse(req, me(req), false));
			out.put("message", "已拒绝");
			break;
		case "anchor/cancle":
			out.put("data", orders.anchorRefuse(req, me(req), true));
			out.put("message", "已取消订单");
			break;
		case "player/cancle":
			out.put("message", orders.playerCancel(req, me(req)));
			break;
		case "anchor/evaluateAnchor":
			orders.evaluate(req, me(req));
			out.put("message", "评价成功");
			break;
		case "order/createOrder":
			out.put("data", orders.create(req, me(req)));
			break;
		case "order/getOrderList":
			out.put("data", orders.list(req, me(req)));
			break;
		case "order/getOrderInfo":
			out.put("data", orders.info(req, me(req)));
			break;
		case "pay/wx/tradeUrl":
			out.put("data", orders.wxTrade(req, me(req)));
			break;
		case "pay/alipay/tradeUrl":
			out.put("data", orders.alipayTrade(req, me(req)));
			break;
		case "anchor/getPaymentHistory":
			out.put("data", money.paymentHistory(req, me(req)));
			break;
		case "anchor/cashIn":
			money.cashIn(me(req), req.need("money"), req.get("collectAccount"), req.get("collectType"));
			out.put("message", "已申请提现，预计需要2-3个工作日到账");
			break;
		case "driver/cashApply":
			money.cashIn(me(req), req.need("cash"), req.get("cardNo"), req.get("type"));
			out.put("data", money.incomeInfo(req.user));
			out.put("message", "已申请提现，预计需要2-3个工作日到账");
			break;
		case "driver/cashin":
			out.put("data", money.cashins(req, me(req)));
			break;
		case "driver/payments":
			JSONObject payments = money.payments(req, me(req));
			out.put("data", payments);
			out.put("maxPages", payments.get("maxPages"));
			break;
		case "coupon/getList":
			out.put("data", money.coupons(me(req)));
			break;
		case "coupon/exchange":
			money.exchange(req, me(req));
			out.put("message", "兑换成功");
			break;
		case "notice/getList":
			out.put("data", notices(req, me(req)));
			break;
		case "notice/delByIds":
			List<String> ids = Arrays.asList(req.need("noticeIds").split(","));
			for (JSONObject n : Store.ofUser(store.notices, me(req).getString("userId"))) {
				if (ids.contains(n.getString("id"))) {
					store.notices.remove(n);
				}
			}
			req.params.put("nowPage", "1");
			out.put("data", notices(req, req.user));
			out.put("message", "删除成功");
			break;
		default:
			return false;
		}
		return true;
	}

	/** 需要登录的接口: token 不认识时 errCode 2000 */
	private static JSONObject me(Req req) throws ApiException {
		if (req.user == null) {
			throw new ApiException(2000, "token失效，请重新登录");
		}
		return req.user;
	}

	/** evaluate/getEvaluateList: EvaluateList, 评价每页10条 */
	private JSONObject evaluations(Req req) throws ApiException {
		List<JSONObject> evaluated = store.evaluatedOrders(req.need("userId"));
		JSONArray rows = new JSONArray();
		for (JSONObject o : store.page(evaluated, req.page())) {
			JSONObject row = new JSONObject(true);
			row.put("content", Store.str(o, "evalContent"));
			row.put("createDate", o.getLongValue("evalTime"));
			row.put("score", o.getFloatValue("evalScore"));
			row.put("isAnonymous", o.getBooleanValue("isAnonymous"));
			row.put("nickName", store.nick(o, "playerId"));
			rows.add(row);
		}
		JSONObject info = new JSONObject(true);
		info.put("score", store.average(evaluated, "evalScore"));
		info.put("faceScore", store.average(evaluated, "faceScore"));
		info.put("technologyScore", store.average(evaluated, "technologyScore"));
		info.put("serviceScore", store.average(evaluated, "serviceScore"));
		info.put("persCount", evaluated.size());
		info.put("evaluateList", rows);
		return info;
	}

	/** notice/getList: NoticeListInfo, 通知每页10条, 新的在前 */
	private JSONObject notices(Req req, JSONObject me) {
		JSONArray rows = new JSONArray();
		for (JSONObject n : store.page(Store.ofUser(store.notices, me.getString("userId")), req.page())) {
			JSONObject row = new JSONObject(true);
			row.put("id", n.getString("id"));
			row.put("type", n.getString("type"));
			row.put("title", n.getString("title"));
			row.put("createTime", n.getLongValue("createTime"));
			row.put("objId", Store.str(n, "objId"));
			row.put("isAnchor", Store.str(n, "isAnchor"));
			String eventUrl = Store.str(n, "eventUrl");
			row.put("eventUrl", eventUrl.isEmpty() || eventUrl.startsWith("http") ? eventUrl : req.base + "/" + eventUrl);
			rows.add(row);
		}
		JSONObject info = new JSONObject(true);
		info.put("notices", rows);
		return info;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** 接口的错误: status "0" 加上 errCode 和提示 */
	static class ApiException extends Exception {
		final int code;

		ApiException(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** multipart 里的一个文件 */
	static class Upload {
		String fileName;
		byte[] data;
	}

	/**
	 * 一个接口请求: 查询串、表单(urlencoded)、multipart 的文字字段和文件、支付通知的XML,
	 * 都放进 params/files. base 是 "http://主机:端口/<root>", 用来拼图片和页面的地址.
	 */
	static class Req {
		final String base;
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, Upload> files = new HashMap<String, Upload>();
		JSONObject user;

		Req(HttpExchange ex, String root) throws IOException {
			String host = ex.getRequestHeaders().getFirst("Host");
			base = "http://" + (host == null ? "127.0.0.1" : host) + "/" + root;
			parseForm(ex.getRequestURI().getRawQuery());
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			type = type == null ? "" : type;
			if (type.toLowerCase().startsWith("multipart/form-data")) {
				Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
				if (m.find()) {
					parseMultipart(body, m.group(1));
				}
			} else if (body.length > 0) {
				String text = new String(body, "UTF-8").trim();
				if (text.startsWith("<")) {
					Matcher m = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)\\]\\]>|([^<]*))</\\1>").matcher(text);
					while (m.find()) {
						params.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
					}
				} else {
					parseForm(text);
				}
			}
		}

		private void parseForm(String text) throws IOException {
			if (text == null || text.isEmpty()) {
				return;
			}
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}

		private void parseMultipart(byte[] body, String boundary) throws IOException {
			byte[] delimiter = ("--" + boundary).getBytes("UTF-8");
			int pos = indexOf(body, delimiter, 0);
			while (pos >= 0) {
				int start = pos + delimiter.length;
				if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
					break;
				}
				start += 2;
				int next = indexOf(body, delimiter, start);
				int headerEnd = indexOf(body, "\r\n\r\n".getBytes("UTF-8"), start);
				if (next < 0 || headerEnd < 0 || headerEnd > next) {
					break;
				}
				String headers = new String(body, start, headerEnd - start, "UTF-8");
				byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(next - 2, headerEnd + 4));
				Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(headers);
				Matcher fileName = Pattern.compile(";\\s*filename=\"([^\"]*)\"").matcher(headers);
				if (name.find()) {
					if (fileName.find()) {
						Upload upload = new Upload();
						upload.fileName = fileName.group(1);
						upload.data = content;
						files.put(name.group(1), upload);
					} else {
						params.put(name.group(1), new String(content, "UTF-8"));
					}
				}
				pos = next;
			}
		}

		private static int indexOf(byte[] data, byte[] pattern, int from) {
			outer: for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
				for (int j = 0; j < pattern.length; j++) {
					if (data[i + j] != pattern[j]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}

		String get(String name) {
			return params.get(name);
		}

		String need(String name) throws ApiException {
			String value = params.get(name);
			if (value == null || value.trim().isEmpty()) {
				throw new ApiException(1002, "缺少参数" + name);
			}
			return value;
		}

		int needInt(String name) throws ApiException {
			try {
				return Integer.parseInt(need(name).trim());
			} catch (NumberFormatException e) {
				throw new ApiException(1002, "参数" + name + "格式错误");
			}
		}

		long needLong(String name) throws ApiException {
			try {
				return Long.parseLong(need(name).trim());
			} catch (NumberFormatException e) {
				throw new ApiException(1002, "参数" + name + "格式错误");
			}
		}

		float needFloat(String name) throws ApiException {
			try {
				return Float.parseFloat(need(name).trim());
			} catch (NumberFormatException e) {
				throw new ApiException(1002, "参数" + name + "格式错误");
			}
		}

		Upload needFile(String name) throws ApiException {
			Upload upload = files.get(name);
			if (upload == null || upload.data.length == 0) {
				throw new ApiException(1002, "请选择要上传的图片");
			}
			return upload;
		}

		/** nowPage, 默认第1页 */
		int page() {
			try {
				return Math.max(Integer.parseInt(params.get("nowPage")), 1);
			} catch (Exception e) {
				return 1;
			}
		}
	}
}
