/*
 * The full state of one order: the server's fields, the embedded anchor and player data, and the
 * public timeStamp used for a local countdown. PayAty reads id, anchorInfo, duration, couponSums
 * and totalPrice. The total shown is taken from totalPrice, not worked out from price times
 * duration minus couponSums.
 */
package cynemex.anchor.order.bean;

import java.io.Serializable;

/**
 * 订单详情
 */
public class OrderInfo implements Serializable {

	private static final long serialVersionUID = 278890086618821674L;

	// 订单id
	private String id;

	// 订单状态，见 IConstants.Status
	private Integer state;

	// 当前状态剩余时间（毫秒）
	private Long remainTime;

	// 开始时间（毫秒）
	private Long startTime;

	// 时长（小时）
	private Integer duration;

	// 优惠金额
	private Integer couponSums;

	// 总价
	private Integer totalPrice;

	// 网吧名称
	private String cyberbarName;

	// 区服名称
	private String serverName;

	// 留言
	private String message;

	// 评价分数
	private Float evalScore;

	// 评价内容
	private String evalContent;

	// 拒绝/取消/申诉理由
	private String reason;

	// 主播信息
	private OrderAnchorInfo anchorInfo;

	// 玩家信息
	private OrderPlayerInfo playerInfo;

	// 本地倒计时结束的时间点（毫秒），见 TimeStampUtil
	public long timeStamp;

	/**
	 * PayAty uses it as the order to pay; if it is empty the pay screen closes at once.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Boxed and may be null; compare it with the status values without unboxing blindly.
	 */
	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	/**
	 * Milliseconds left in the current state; together with timeStamp it drives the local
	 * countdown.
	 */
	public Long getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(Long remainTime) {
		this.remainTime = remainTime;
	}

	public Long getStartTime() {
		return startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	/**
	 * In hours; with price 50 and duration 2 the pay screen shows "¥50 x 2".
	 */
	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	/**
	 * A value of 0 hides the " - coupon" part on the pay screen; with 10 it shows "¥50 x 2 - 10".
	 */
	public Integer getCouponSums() {
		return couponSums;
	}

	public void setCouponSums(Integer couponSums) {
		this.couponSums = couponSums;
	}

	/**
	 * Shown as is; with price 50, duration 2 and couponSums 10 the server is expected to send 90,
	 * and the screen does not check it.
	 */
	public Integer getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Integer totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getCyberbarName() {
		return cyberbarName;
	}

	public void setCyberbarName(String cyberbarName) {
		this.cyberbarName = cyberbarName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Float getEvalScore() {
		return evalScore;
	}

	public void setEvalScore(Float evalScore) {
		this.evalScore = evalScore;
	}

	public String getEvalContent() {
		return evalContent;
	}

	public void setEvalContent(String evalContent) {
		this.evalContent = evalContent;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * PayAty reads it straight away for an order passed as INFO.
	 */
	public OrderAnchorInfo getAnchorInfo() {
		return anchorInfo;
	}

	public void setAnchorInfo(OrderAnchorInfo anchorInfo) {
		this.anchorInfo = anchorInfo;
	}

	public OrderPlayerInfo getPlayerInfo() {
		return playerInfo;
	}

	public void setPlayerInfo(OrderPlayerInfo playerInfo) {
		this.playerInfo = playerInfo;
	}
}
