/*
 * Stand-in for the app's backend server: its user part.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's backend server (its user part): SMS login with a code it makes and
 * prints, profiles, pictures, applying to be an anchor, the anchor list and level history.
 */
class Users {
	private final Store store;
	private final Random random = new Random();

	Users(Store store) {
		this.store = store;
	}

	/** common/identify: 生成验证码并打印出来(代替短信) */
	void identify(BackendServer.Req req) throws BackendServer.ApiException {
		String mobile = req.need("mobile");
		if (!mobile.matches("1\\d{10}")) {
			throw new BackendServer.ApiException(1002, "手机号码格式不正确");
		}
		String code = String.valueOf(1000 + random.nextInt(9000));
		long expiry = System.currentTimeMillis() + store.setting("smsMinutes") * Store.MINUTE;
		store.smsCodes.put(mobile, new String[] { code, String.valueOf(expiry) });
		System.out.println("SMS code for " + mobile + ": " + code);
	}

	/** common/login: 检查验证码, 按手机号找到或新建用户, 发一个token */
	JSONObject login(BackendServer.Req req) throws BackendServer.ApiException {
		String mobile = req.need("mobile");
		String[] sent = store.smsCodes.get(mobile);
		if (sent == null || !sent[0].equals(req.need("identifyCode"))
				|| Long.parseLong(sent[1]) < System.currentTimeMillis()) {
			throw new BackendServer.ApiException(3001, "验证码错误或已过期");
		}
		store.smsCodes.remove(mobile);
		JSONObject user = store.userByMobile(mobile);
		if (user == null) {
			user = new JSONObject();
			user.put("userId", store.newId());
			user.put("mobile", mobile);
			user.put("nickName", "");
			user.put("sex", "1");
			user.put("applyState", "0");
			store.users.put(user.getString("userId"), user);
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		store.tokens.put(token, user.getString("userId"));
		JSONObject info = new JSONObject(true);
		info.put("token", token);
		info.put("myInfo", store.userInfo(user, req.base));
		return info;
	}

	/** userinfo/setInfo: 改请求里带的每一项 */
	void setInfo(BackendServer.Req req, JSONObject me) throws BackendServer.ApiException {
		String nickName = req.get("nickName");
		if (nickName != null) {
			if (nickName.trim().isEmpty()) {
				throw new BackendServer.ApiException(1002, "请输入昵称");
			}
			me.put("nickName", nickName.trim());
		}
		String sex = req.get("sex");
		if (sex != null && !sex.equals(me.getString("sex"))) {
			if (!"0".equals(sex) && !"1".equals(sex)) {
				throw new BackendServer.ApiException(1002, "性别参数错误");
			}
			if ("2".equals(me.getString("applyState"))) {
				throw new BackendServer.ApiException(4005, "主播不能修改性别");
			}
			if ("1".equals(me.getString("applyState"))) {
				throw new BackendServer.ApiException(4005, "您正在申请主播，不能修改性别");
			}
			me.put("sex", sex);
		}
		if (req.get("birthday") != null) {
			me.put("birthday", req.needLong("birthday"));
		}
		if (req.get("wechatAccount") != null) {
			me.put("wechatAccount", req.get("wechatAccount").trim());
		}
		if (req.get("signature") != null) {
			me.put("signature", req.get("signature").trim());
		}
		if (req.get("gameServers") != null) {
			me.put("gameServerIds", serverIds(req.get("gameServers")));
		}
	}

	/** userinfo/cyberbar: 常驻网吧 */
	void setBar(BackendServer.Req req, JSONObject me) throws BackendServer.ApiException {
		JSONObject bar = store.bars.get(req.need("cyberbarId"));
		if (bar == null) {
			throw new BackendServer.ApiException(4004, "网吧不存在");
		}
		me.put("cyberBarId", bar.getString("id"));
	}

	/** userinfo/avatar: 头像文件在 avatar 字段 */
	void avatar(BackendServer.Req req, JSONObject me) throws BackendServer.ApiException, IOException {
		BackendServer.Upload file = req.needFile("avatar");
		me.put("avatar", store.saveFile(file.fileName, file.data));
	}

	/** userinfo/uploadPic: picType idCard 为身份证, life 为生活照; 文件在 pic 字段 */
	JSONObject uploadPic(BackendServer.Req req, JSONObject me) throws BackendServer.ApiException, IOException {
		String picType = req.need("picType");
		BackendServer.Upload file = req.needFile("pic");
		JSONObject pic = store.addPicture(me.getString("userId"), picType, store.saveFile(file.fileName, file.data));
		if ("idCard".equals(picType)) {
			me.put("idCardPic", pic.getString("id"));
		}
		return Store.pictureInfo(pic, req.base);
	}

	/** anchor/uploadLifePic: 换掉 picId 这张生活照 */
	void uploadLifePic(BackendServer.Req req, JSONObject me) throws BackendServer.ApiException, IOException {
		String picId = req.need("picId");
		if (!Store.arr(me, "pics").contains(picId)) {
			throw new BackendServer.ApiException(4004, "照片不存在");
		}
		BackendServer.Upload file = req.needFile("pic");
		store.pictures.get(picId).put("file", store.saveFile(file.fileName, file.data));
	}

	/** userinfo/applyToAnchor: 资料齐全后申请状态为"1"(审核中) */
	void applyToAnchor(BackendServer.Req req, JSONObject me) throws BackendServer.ApiException {
		if ("2".equals(me.getString("applyState"))) {
			throw new BackendServer.ApiException(4006, "您已经是主播了");
		}
		if ("1".equals(me.getString("applyState"))) {
			throw new BackendServer.ApiException(4006, "您的申请正在审核中");
		}
		if ("1".equals(me.getString("sex"))) {
			throw new BackendServer.ApiException(4006, "男的不能申请主播");
		}
		if (me.getString("idCardPic") == null) {
			throw new BackendServer.ApiException(1002, "请上传身份证");
		}
		JSONArray picIds = new JSONArray();
		for (String id : req.need("picIds").split(",")) {
			JSONObject pic = store.pictures.get(id.trim());
			if (pic != null && me.getString("userId").equals(pic.getString("userId")) && "life".equals(pic.getString("picType"))) {
				picIds.add(pic.getString("id"));
			}
		}
		if (picIds.size() != 4) {
			throw new BackendServer.ApiException(1002, "请上传4张生活照");
		}
		int cityId = req.needInt("cityId");
		if (store.cityName(cityId).isEmpty()) {
			throw new BackendServer.ApiException(1002, "请选择城市");
		}
		JSONObject bar = store.bars.get(req.need("cyberbarId"));
		if (bar == null) {
			throw new BackendServer.ApiException(1002, "请选择常驻网吧");
		}
		JSONArray servers = serverIds(req.need("gameServerIds"));
		String wechat = req.need("wechatAccount").trim();
		me.put("pics", picIds);
		me.put("cityId", cityId);
		me.put("cyberBarId", bar.getString("id"));
		me.put("gameServerIds", servers);
		me.put("wechatAccount", wechat);
		if (me.getIntValue("price") <= 0) {
			me.put("price", store.setting("defaultPrice"));
		}
		me.put("applyState", "1");
		store.notice(me.getString("userId"), "3", "你的主播申请已提交，请等待审核", null, null);
	}

	/**
	 * anchor/getAnchorList: 城市和区服里的主播, 每页10个. sortType 按首页排序菜单:
	 * 1 综合(等级), 2 人气(评价数), 3 评分, 4 价格从低到高, 5 价格从高到低.
	 */
	JSONArray anchorList(BackendServer.Req req) {
		String cityId = req.get("cityId");
		List<String> wanted = new ArrayList<String>();
		if (req.get("gameServerIds") != null) {
			for (String id : req.get("gameServerIds").split(",")) {
				if (!id.trim().isEmpty()) {
					wanted.add(id.trim());
				}
			}
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject u : store.users.values()) {
			if (!store.isAnchor(u) || (cityId != null && !cityId.equals(u.getString("cityId")))) {
				continue;
			}
			boolean inServer = wanted.isEmpty();
			for (String id : wanted) {
				if (Store.arr(u, "gameServerIds").contains(id)) {
					inServer = true;
				}
			}
			if (inServer) {
				list.add(store.anchorInfo(u, req.base));
			}
		}
		final String sortType = req.get("sortType") == null ? "1" : req.get("sortType");
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				if ("2".equals(sortType)) {
					return b.getIntValue("evaluateUserNum") - a.getIntValue("evaluateUserNum");
				} else if ("3".equals(sortType)) {
					return Float.compare(b.getFloatValue("score"), a.getFloatValue("score"));
				} else if ("4".equals(sortType)) {
					return a.getIntValue("price") - b.getIntValue("price");
				} else if ("5".equals(sortType)) {
					return b.getIntValue("price") - a.getIntValue("price");
				}
				return store.growth(b.getString("id")) - store.growth(a.getString("id"));
			}
		});
		return new JSONArray(new ArrayList<Object>(store.page(list, req.page())));
	}

	/** anchor/getAnchorInfo */
	JSONObject anchorInfo(BackendServer.Req req) throws BackendServer.ApiException {
		JSONObject u = store.users.get(req.need("userId"));
		if (u == null || !store.isAnchor(u)) {
			throw new BackendServer.ApiException(4004, "主播不存在");
		}
		return store.anchorInfo(u, req.base);
	}

	/** anchor/getLevelHistory: LevelInfo, 成长记录每页10条 */
	JSONObject levelInfo(BackendServer.Req req, JSONObject me) {
		String userId = me.getString("userId");
		int growth = store.growth(userId);
		int index = store.levelIndex(growth);
		JSONObject next = store.levels.getJSONObject(Math.min(index + 1, store.levels.size() - 1));
		JSONArray rows = new JSONArray();
		for (JSONObject h : store.page(Store.ofUser(store.levelHistory, userId), req.page())) {
			JSONObject row = new JSONObject(true);
			row.put("describe", h.getString("describe"));
			row.put("createTime", h.getLongValue("createTime"));
			row.put("growthGrade", String.valueOf(h.getIntValue("growthGrade")));
			rows.add(row);
		}
		JSONObject info = new JSONObject(true);
		info.put("levelName", store.levelName(growth));
		int needed = Math.max(next.getIntValue("grade"), growth);
		info.put("gradeDetail", growth + " / " + needed);
		info.put("nextLevelName", next.getString("name"));
		info.put("levelHistorys", rows);
		return info;
	}

	/** "1,2" -> 区服 id 列表, 至少一个且都存在 */
	private JSONArray serverIds(String ids) throws BackendServer.ApiException {
		JSONArray list = new JSONArray();
		for (String id : ids.split(",")) {
			if (store.server(id.trim()) != null && !list.contains(id.trim())) {
				list.add(id.trim());
			}
		}
		if (list.isEmpty()) {
			throw new BackendServer.ApiException(1002, "请选择区服");
		}
		return list;
	}
}
