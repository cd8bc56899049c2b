/*
 * Serializable anchor data used by both list items and the detail screen. price, age and level are
 * kept as strings, while evaluateUserNum and score are boxed and may be null. The lists are handed
 * out as the same objects, not copies.
 */
package cynemex.anchor.home.bean;

import cynemex.anchor.common.bean.CyberBarInfo;
import cynemex.anchor.common.bean.GameServerInfo;
import cynemex.anchor.user.bean.PictureInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 主播信息（列表项和主播详情共用）
 */
public class AnchorInfo implements Serializable {

	/**
	 * Kept unchanged so that stored serialized forms stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 776448854689784673L;

	// 主播id
	private String id;

	// 头像
	private String avatar;

	// 昵称
	private String nickName;

	// 每小时价格
	private String price;

	// 年龄
	private String age;

	// 等级
	private String level;

	// 个人简介
	private String signature;

	// 评价人数
	private Integer evaluateUserNum;

	// 评分
	private Float score;

	// 常驻网吧
	private CyberBarInfo cyberBar;

	// 所在区服
	private List<GameServerInfo> gameServerList;

	// 生活照
	private List<PictureInfo> filePaths;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * A String here, while OrderAnchorInfo.getPrice returns an Integer; callers must convert.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * Boxed, so it may be null; unboxing it unchecked throws.
	 */
	public Integer getEvaluateUserNum() {
		return evaluateUserNum;
	}

	public void setEvaluateUserNum(Integer evaluateUserNum) {
		this.evaluateUserNum = evaluateUserNum;
	}

	/**
	 * Boxed, so it may be null; unboxing it unchecked throws.
	 */
	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public CyberBarInfo getCyberBar() {
		return cyberBar;
	}

	public void setCyberBar(CyberBarInfo cyberBar) {
		this.cyberBar = cyberBar;
	}

	public List<GameServerInfo> getGameServerList() {
		return gameServerList;
	}

	public void setGameServerList(List<GameServerInfo> gameServerList) {
		this.gameServerList = gameServerList;
	}

	/**
	 * Returns the list itself, so changes by the caller show up in this object.
	 */
	public List<PictureInfo> getFilePaths() {
		return filePaths;
	}

	public void setFilePaths(List<PictureInfo> filePaths) {
		this.filePaths = filePaths;
	}
}
