/*
 * Stand-in for the app's backend server: its data in memory.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's backend server (its data part): everything lives in memory, loaded from
 * the plain seed file backend/seed.json; uploaded and seed pictures are files in a temp dir.
 * Records are fastjson JSONObjects; the methods named after a bean build the JSON the app reads.
 */
class Store {
	static final long MINUTE = 60 * 1000L;
	static final long HOUR = 60 * MINUTE;
	static final long DAY = 24 * HOUR;

	JSONObject settings;
	JSONArray levels;
	JSONArray cities;
	JSONArray gameServers;
	final Map<String, JSONObject> bars = new LinkedHashMap<String, JSONObject>();
	final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	final Map<String, JSONObject> pictures = new LinkedHashMap<String, JSONObject>();
	final List<JSONObject> coupons = new ArrayList<JSONObject>();
	final List<JSONObject> codes = new ArrayList<JSONObject>();
	final List<JSONObject> notices = new ArrayList<JSONObject>();
	final List<JSONObject> levelHistory = new ArrayList<JSONObject>();
	final List<JSONObject> withdrawals = new ArrayList<JSONObject>();
	/** token -> userId */
	final Map<String, String> tokens = new HashMap<String, String>();
	/** mobile -> {code, expiry ms} */
	final Map<String, String[]> smsCodes = new HashMap<String, String[]>();
	final File uploadDir;
	private int nextId = 1000;

	Store(File uploadDir) throws IOException {
		this.uploadDir = uploadDir;
		JSONObject seed = JSON.parseObject(readResource("seed.json"), Feature.OrderedField);
		long now = System.currentTimeMillis();
		settings = seed.getJSONObject("settings");
		levels = seed.getJSONArray("levels");
		cities = seed.getJSONArray("cities");
		gameServers = seed.getJSONArray("gameServers");
		for (JSONObject bar : list(seed, "cyberBars")) {
			bars.put(bar.getString("id"), bar);
		}
		for (JSONObject u : list(seed, "users")) {
			String birthday = u.getString("birthday");
			if (birthday != null) {
				try {
					u.put("birthday", new SimpleDateFormat("yyyy-MM-dd").parse(birthday).getTime());
				} catch (Exception e) {
					u.remove("birthday");
				}
			}
			if (u.getString("avatar") != null) {
				u.put("avatar", seedPicture(u.getString("avatar")));
			}
			JSONArray picIds = new JSONArray();
			for (Object name : arr(u, "pics")) {
				picIds.add(addPicture(u.getString("userId"), "life", seedPicture((String) name)).getString("id"));
			}
			u.put("pics", picIds);
			users.put(u.getString("userId"), u);
		}
		for (JSONObject o : list(seed, "orders")) {
			JSONObject anchor = users.get(o.getString("anchorId"));
			long start = hourOf(now + o.getLongValue("startHours") * HOUR);
			o.put("startTime", start);
			o.put("createTime", start - DAY);
			o.put("paidTime", start - DAY + MINUTE);
			o.put("stateTime", start);
			o.put("price", anchor.getIntValue("price"));
			o.put("couponSums", 0);
			o.put("totalPrice", anchor.getIntValue("price") * o.getIntValue("duration"));
			if (o.get("evalScore") != null) {
				o.put("evalTime", start + o.getIntValue("duration") * HOUR + HOUR);
			}
			orders.put(o.getString("id"), o);
		}
		for (JSONObject c : list(seed, "coupons")) {
			addCoupon(c.getString("userId"), c);
		}
		codes.addAll(list(seed, "couponCodes"));
		for (JSONObject h : list(seed, "levelHistory")) {
			addGrowth(h.getString("userId"), h.getString("describe"), h.getIntValue("growthGrade"),
					now + h.getLongValue("hours") * HOUR);
		}
		for (JSONObject w : list(seed, "withdrawals")) {
			w.put("id", newId());
			w.put("createTime", now + w.getLongValue("hours") * HOUR);
			withdrawals.add(w);
		}
		for (JSONObject n : list(seed, "notices")) {
			n.put("id", newId());
			n.put("createTime", now + n.getLongValue("hours") * HOUR);
			notices.add(n);
		}
	}

	String newId() {
		return String.valueOf(nextId++);
	}

	int setting(String name) {
		return settings.getIntValue(name);
	}

	// ------------------------------------------------------------------ users

	JSONObject userByToken(String token) {
		String userId = token == null ? null : tokens.get(token);
		return userId == null ? null : users.get(userId);
	}

	JSONObject userByMobile(String mobile) {
		for (JSONObject u : users.values()) {
			if (mobile.equals(u.getString("mobile"))) {
				return u;
			}
		}
		return null;
	}

	boolean isAnchor(JSONObject u) {
		return "2".equals(u.getString("applyState"));
	}

	String age(JSONObject u) {
		Long birthday = u.getLong("birthday");
		if (birthday == null) {
			return "";
		}
		Calendar born = Calendar.getInstance();
		born.setTimeInMillis(birthday);
		Calendar today = Calendar.getInstance();
		int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		if (today.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}
		return String.valueOf(Math.max(age, 0));
	}

	/** 订单一方(userKey 为 playerId 或 anchorId)的昵称 */
	String nick(JSONObject o, String userKey) {
		return str(users.get(o.getString(userKey)), "nickName");
	}

	String cityName(Integer cityId) {
		if (cityId == null) {
			return "";
		}
		for (JSONObject province : list(cities)) {
			for (JSONObject city : list(province, "list")) {
				if (String.valueOf(cityId).equals(city.getString("id"))) {
					return city.getString("name");
				}
			}
		}
		return "";
	}

	/** 用户自己的资料: UserInfo */
	JSONObject userInfo(JSONObject u, String base) {
		JSONObject info = new JSONObject(true);
		info.put("userId", u.getString("userId"));
		info.put("avatar", url(base, u.getString("avatar")));
		info.put("mobile", str(u, "mobile"));
		info.put("nickName", str(u, "nickName"));
		info.put("name", str(u, "name"));
		info.put("age", age(u));
		info.put("sex", str(u, "sex"));
		info.put("birthday", u.getLong("birthday"));
		info.put("cityId", u.getInteger("cityId"));
		info.put("cityName", cityName(u.getInteger("cityId")));
		JSONObject bar = bars.get(u.getString("cyberBarId"));
		info.put("cyberBarId", bar == null ? "" : bar.getString("id"));
		info.put("cyberBarName", bar == null ? "" : bar.getString("name"));
		info.put("gameServerNum", arr(u, "gameServerIds").size());
		info.put("wechatAccount", str(u, "wechatAccount"));
		info.put("signature", str(u, "signature"));
		info.put("applyState", str(u, "applyState"));
		info.put("filePaths", filePaths(u, base));
		return info;
	}

	/** 主播资料: AnchorInfo */
	JSONObject anchorInfo(JSONObject u, String base) {
		List<JSONObject> evaluated = evaluatedOrders(u.getString("userId"));
		JSONObject info = new JSONObject(true);
		info.put("id", u.getString("userId"));
		info.put("avatar", url(base, u.getString("avatar")));
		info.put("nickName", str(u, "nickName"));
		info.put("age", age(u));
		info.put("price", String.valueOf(u.getIntValue("price")));
		info.put("level", levelName(growth(u.getString("userId"))));
		info.put("signature", str(u, "signature"));
		info.put("evaluateUserNum", evaluated.size());
		info.put("score", average(evaluated, "evalScore"));
		JSONObject bar = bars.get(u.getString("cyberBarId"));
		if (bar != null) {
			info.put("cyberBar", barInfo(bar));
		}
		info.put("gameServerList", serverList(arr(u, "gameServerIds")));
		info.put("filePaths", filePaths(u, base));
		return info;
	}

	JSONArray filePaths(JSONObject u, String base) {
		JSONArray list = new JSONArray();
		for (Object id : arr(u, "pics")) {
			list.add(pictureInfo(pictures.get(id), base));
		}
		return list;
	}

	/** PictureInfo */
	static JSONObject pictureInfo(JSONObject pic, String base) {
		JSONObject info = new JSONObject(true);
		info.put("id", pic.getString("id"));
		info.put("picPath", url(base, pic.getString("file")));
		return info;
	}

	// ------------------------------------------------------------------ places and game servers

	JSONObject barInfo(JSONObject bar) {
		JSONObject info = new JSONObject(true);
		info.put("id", bar.getString("id"));
		info.put("name", bar.getString("name"));
		info.put("address", bar.getString("address"));
		info.put("lat", bar.getDoubleValue("lat"));
		info.put("lng", bar.getDoubleValue("lng"));
		return info;
	}

	/** 城市的网吧, cityId 为空时全部 */
	JSONArray barList(String cityId) {
		JSONArray list = new JSONArray();
		for (JSONObject bar : bars.values()) {
			if (cityId == null || cityId.equals(bar.getString("cityId"))) {
				list.add(barInfo(bar));
			}
		}
		return list;
	}

	JSONObject server(String id) {
		for (JSONObject group : list(gameServers)) {
			for (JSONObject s : list(group, "list")) {
				if (s.getString("id").equals(id)) {
					return s;
				}
			}
		}
		return null;
	}

	/** 区服 id 列表 -> [GameServerInfo] */
	JSONArray serverList(List<Object> ids) {
		JSONArray list = new JSONArray();
		for (Object id : ids) {
			JSONObject s = server(String.valueOf(id));
			if (s != null) {
				JSONObject info = new JSONObject(true);
				info.put("id", s.getString("id"));
				info.put("name", s.getString("name"));
				info.put("isShow", "1");
				list.add(info);
			}
		}
		return list;
	}

	/**
	 * 按游戏分组的区服: anchorId 为空时全部区服, isShow 表示有没有主播在这个区服;
	 * 否则只有这个主播的区服.
	 */
	JSONArray serverGroups(String anchorId) {
		JSONObject anchor = anchorId == null ? null : users.get(anchorId);
		JSONArray result = new JSONArray();
		for (JSONObject group : list(gameServers)) {
			JSONArray servers = new JSONArray();
			for (JSONObject s : list(group, "list")) {
				boolean hasAnchor = false;
				for (JSONObject u : users.values()) {
					if ((anchor == null || anchor == u) && isAnchor(u) && arr(u, "gameServerIds").contains(s.getString("id"))) {
						hasAnchor = true;
					}
				}
				if (anchorId == null || hasAnchor) {
					JSONObject info = new JSONObject(true);
					info.put("id", s.getString("id"));
					info.put("name", s.getString("name"));
					info.put("isShow", hasAnchor ? "1" : "0");
					servers.add(info);
				}
			}
			if (anchorId == null || !servers.isEmpty()) {
				JSONObject info = new JSONObject(true);
				info.put("serverName", group.getString("serverName"));
				info.put("list", servers);
				result.add(info);
			}
		}
		return result;
	}

	// ------------------------------------------------------------------ levels and evaluations

	void addGrowth(String userId, String describe, int value, long time) {
		JSONObject h = new JSONObject();
		h.put("userId", userId);
		h.put("describe", describe);
		h.put("growthGrade", value);
		h.put("createTime", time);
		levelHistory.add(h);
	}

	int growth(String userId) {
		int sum = 0;
		for (JSONObject h : levelHistory) {
			if (userId.equals(h.getString("userId"))) {
				sum += h.getIntValue("growthGrade");
			}
		}
		return sum;
	}

	/** 成长值所在等级的下标 */
	int levelIndex(int growth) {
		int index = 0;
		for (int i = 0; i < levels.size(); i++) {
			if (growth >= levels.getJSONObject(i).getIntValue("grade")) {
				index = i;
			}
		}
		return index;
	}

	String levelName(int growth) {
		return levels.getJSONObject(levelIndex(growth)).getString("name");
	}

	/** 主播已评价的订单, 新的在前 */
	List<JSONObject> evaluatedOrders(String anchorId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject o : orders.values()) {
			if (anchorId.equals(o.getString("anchorId")) && o.get("evalScore") != null) {
				list.add(o);
			}
		}
		sortNewest(list, "evalTime");
		return list;
	}

	/** 平均分, 保留一位小数; 没有时为0 */
	float average(List<JSONObject> list, String field) {
		if (list.isEmpty()) {
			return 0f;
		}
		float sum = 0;
		for (JSONObject o : list) {
			sum += o.getFloatValue(field);
		}
		return Math.round(sum * 10 / list.size()) / 10f;
	}

	// ------------------------------------------------------------------ notices and coupons

	void notice(String userId, String type, String title, String objId, String isAnchor) {
		JSONObject n = new JSONObject();
		n.put("id", newId());
		n.put("userId", userId);
		n.put("type", type);
		n.put("title", title);
		n.put("objId", objId);
		n.put("isAnchor", isAnchor);
		n.put("createTime", System.currentTimeMillis());
		notices.add(n);
	}

	/** 发给用户一张优惠券, 内容取自 from 的 instruction/sums/triggerSums/validDays */
	JSONObject addCoupon(String userId, JSONObject from) {
		JSONObject c = new JSONObject();
		c.put("id", newId());
		c.put("userId", userId);
		c.put("instruction", from.getString("instruction"));
		c.put("sums", from.getIntValue("sums"));
		c.put("triggerSums", from.getIntValue("triggerSums"));
		c.put("expireTime", System.currentTimeMillis() + from.getIntValue("validDays") * DAY);
		c.put("used", false);
		coupons.add(c);
		return c;
	}

	JSONObject coupon(String id) {
		for (JSONObject c : coupons) {
			if (c.getString("id").equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** 是这个用户的、未用且未过期的优惠券 */
	static boolean usable(JSONObject c, JSONObject user, long now) {
		return c != null && user.getString("userId").equals(c.getString("userId")) && !c.getBooleanValue("used")
				&& c.getLongValue("expireTime") > now;
	}

	// ------------------------------------------------------------------ pictures

	JSONObject addPicture(String userId, String picType, String file) {
		JSONObject pic = new JSONObject();
		pic.put("id", newId());
		pic.put("userId", userId);
		pic.put("picType", picType);
		pic.put("file", file);
		pictures.put(pic.getString("id"), pic);
		return pic;
	}

	/** 保存上传的文件, 返回文件名 */
	String saveFile(String fileName, byte[] data) throws IOException {
		String ext = ".jpg";
		if (fileName != null && fileName.lastIndexOf('.') > 0) {
			ext = fileName.substring(fileName.lastIndexOf('.')).toLowerCase();
		}
		String name = "up" + newId() + ext;
		OutputStream out = new FileOutputStream(new File(uploadDir, name));
		out.write(data);
		out.close();
		return name;
	}

	/** 种子里的图片: 画一张纯色带条纹的PNG放进上传目录 */
	private String seedPicture(String name) throws IOException {
		File file = new File(uploadDir, name);
		if (!file.exists()) {
			int hash = name.hashCode();
			int r = 120 + (hash & 0x7f), g = 120 + ((hash >> 8) & 0x7f), b = 120 + ((hash >> 16) & 0x7f);
			int size = 240;
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < size; y++) {
				raw.write(0);
				for (int x = 0; x < size; x++) {
					boolean stripe = ((x + y) / 24) % 2 == 0;
					raw.write(stripe ? r : r - 60);
					raw.write(stripe ? g : g - 60);
					raw.write(stripe ? b : b - 60);
				}
			}
			ByteArrayOutputStream idat = new ByteArrayOutputStream();
			DeflaterOutputStream deflater = new DeflaterOutputStream(idat);
			deflater.write(raw.toByteArray());
			deflater.close();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			byte[] header = { 0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0 };
			pngChunk(png, "IHDR", header);
			pngChunk(png, "IDAT", idat.toByteArray());
			pngChunk(png, "IEND", new byte[0]);
			OutputStream out = new FileOutputStream(file);
			out.write(png.toByteArray());
			out.close();
		}
		return name;
	}

	private static void pngChunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		writeInt(png, data.length);
		byte[] typeBytes = type.getBytes("US-ASCII");
		png.write(typeBytes);
		png.write(data);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(png, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	// ------------------------------------------------------------------ helpers

	/** 上传目录里文件的地址, 空文件名为"" */
	static String url(String base, String file) {
		return file == null || file.isEmpty() ? "" : base + "/upload/" + file;
	}

	static String str(JSONObject o, String key) {
		String value = o.getString(key);
		return value == null ? "" : value;
	}

	static JSONArray arr(JSONObject o, String key) {
		JSONArray value = o.getJSONArray(key);
		if (value == null) {
			value = new JSONArray();
			o.put(key, value);
		}
		return value;
	}

	static List<JSONObject> list(JSONObject o, String key) {
		JSONArray value = o.getJSONArray(key);
		return value == null ? new ArrayList<JSONObject>() : list(value);
	}

	static List<JSONObject> list(JSONArray array) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.size(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	/** rows 里这个用户的记录, 按 createTime 新的在前 */
	static List<JSONObject> ofUser(List<JSONObject> rows, String userId) {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			if (userId.equals(row.getString("userId"))) {
				mine.add(row);
			}
		}
		sortNewest(mine, "createTime");
		return mine;
	}

	/** 按某个时间字段排序, 新的在前 */
	static void sortNewest(List<JSONObject> list, final String field) {
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.getLongValue(field), a.getLongValue(field));
			}
		});
	}

	/** 第 page 页(从1开始)的内容 */
	<T> List<T> page(List<T> list, int page) {
		int size = setting("pageSize");
		int from = Math.max(page - 1, 0) * size;
		if (from >= list.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(list.subList(from, Math.min(from + size, list.size())));
	}

	/** 整点 */
	static long hourOf(long time) {
		return time - time % HOUR;
	}

	static String readResource(String name) throws IOException {
		InputStream in = Store.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("missing resource backend/" + name);
		}
		return new String(BackendServer.readAll(in), "UTF-8");
	}
}
