/*
 * Serializable row of an order list: the order id and state, the other party's profile and contact
 * details, and the booking's price, start, length, place, discount and total. Nothing here derives
 * one value from another, so the total and discount are stored exactly as delivered. Every number
 * is boxed and may be null.
 */
package cynemex.anchor.order.bean;

import java.io.Serializable;

/**
 * 订单列表项
 */
public class OrderSummaryInfo implements Serializable {

	/**
	 * Fixed so serialized rows stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 3332801023218371614L;

	// 订单id
	private String id;

	// 订单状态，见 IConstants.Status
	private Integer state;

	// 对方id（玩家看到主播，主播看到玩家）
	private String userId;

	// 对方头像
	private String avatar;

	// 对方昵称
	private String nickName;

	// 对方手机号
	private String mobile;

	// 对方微信号
	private String wechatAccount;

	// 主播等级
	private String level;

	// 每小时价格
	private Integer price;

	// 开始时间（毫秒）
	private Long startTime;

	// 时长（小时）
	private Integer duration;

	// 网吧名称
	private String cyberbarName;

	// 优惠金额
	private Integer couponSums;

	// 总价
	private Integer totalPrice;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Null when the state was never set; unboxing it into an int then throws.
	 */
	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getWechatAccount() {
		return wechatAccount;
	}

	public void setWechatAccount(String wechatAccount) {
		this.wechatAccount = wechatAccount;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public Integer getPrice() {
		return price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	/**
	 * A missing start time is null rather than 0, so check it before converting it into a date.
	 */
	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public String getCyberbarName() {
		return cyberbarName;
	}

	public void setCyberbarName(String cyberbarName) {
		this.cyberbarName = cyberbarName;
	}

	public Integer getCouponSums() {
		return couponSums;
	}

	public void setCouponSums(Integer couponSums) {
		this.couponSums = couponSums;
	}

	/**
	 * Read as given; it is never recomputed here from price, duration or discount.
	 */
	public Integer getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Integer totalPrice) {
		this.totalPrice = totalPrice;
	}
}
