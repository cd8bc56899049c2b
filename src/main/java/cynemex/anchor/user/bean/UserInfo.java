/*
 * Serializable user profile covering identity, contact, personal, location and status details,
 * plus a list of PictureInfo photos. Most values, age, sex and applyState among them, are strings,
 * so checks compare text such as "2" rather than numbers. Birthday, cityId and gameServerNum are
 * boxed and may be null. Accessors keep whatever reference they are given, with no copying or
 * validation.
 */
package cynemex.anchor.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 9181404862076339930L;

	// 用户id
	private String userId;

	// 头像
	private String avatar;

	// 手机号
	private String mobile;

	// 昵称
	private String nickName;

	// 真实姓名
	private String name;

	// 年龄
	private String age;

	// 性别："1"--男 "0"--女
	private String sex;

	// 生日（毫秒）
	private Long birthday;

	// 城市id
	private Integer cityId;

	// 城市名称
	private String cityName;

	// 常驻网吧id
	private String cyberBarId;

	// 常驻网吧名称
	private String cyberBarName;

	// 区服个数
	private Integer gameServerNum;

	// 微信号
	private String wechatAccount;

	// 个人简介
	private String signature;

	// 主播申请状态："2"--已成为主播
	private String applyState;

	// 生活照
	private List<PictureInfo> filePaths;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * A missing birthday comes back as null, not 0; unbox it only after checking.
	 */
	public Long getBirthday() {
		return birthday;
	}

	public void setBirthday(Long birthday) {
		this.birthday = birthday;
	}

	/**
	 * Boxed id, so an absent city is null; cityName is stored separately and is not looked up from
	 * this id.
	 */
	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCyberBarId() {
		return cyberBarId;
	}

	public void setCyberBarId(String cyberBarId) {
		this.cyberBarId = cyberBarId;
	}

	public String getCyberBarName() {
		return cyberBarName;
	}

	public void setCyberBarName(String cyberBarName) {
		this.cyberBarName = cyberBarName;
	}

	public Integer getGameServerNum() {
		return gameServerNum;
	}

	public void setGameServerNum(Integer gameServerNum) {
		this.gameServerNum = gameServerNum;
	}

	public String getWechatAccount() {
		return wechatAccount;
	}

	public void setWechatAccount(String wechatAccount) {
		this.wechatAccount = wechatAccount;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * Returns the raw code string; compare it with equals, since nothing here converts it to a
	 * number.
	 */
	public String getApplyState() {
		return applyState;
	}

	public void setApplyState(String applyState) {
		this.applyState = applyState;
	}

	/**
	 * Hands back the stored list itself, so edits through it change this object; it is null when
	 * never set.
	 */
	public List<PictureInfo> getFilePaths() {
		return filePaths;
	}

	public void setFilePaths(List<PictureInfo> filePaths) {
		this.filePaths = filePaths;
	}
}
