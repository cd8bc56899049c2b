/*
 * Anchor data embedded in an order, including contact fields. PayAty reads avatar, nickName and
 * price from it to fill the pay screen. The id is under userId, and price is a boxed Integer here,
 * unlike the String in AnchorInfo.
 */
package cynemex.anchor.order.bean;

import java.io.Serializable;

/**
 * 订单中的主播信息
 */
public class OrderAnchorInfo implements Serializable {

	private static final long serialVersionUID = -3953534150356888952L;

	// 主播id
	private String userId;

	// 头像
	private String avatar;

	// 昵称
	private String nickName;

	// 等级
	private String level;

	// 年龄
	private String age;

	// 每小时价格
	private Integer price;

	// 评分
	private Float score;

	// 手机号
	private String mobile;

	// 微信号
	private String wechart;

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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	/**
	 * Hourly price shown by PayAty as the first factor, as in "¥50 x 2".
	 */
	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	/**
	 * Boxed, so it may be null.
	 */
	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getWechart() {
		return wechart;
	}

	public void setWechart(String wechart) {
		this.wechart = wechart;
	}
}
