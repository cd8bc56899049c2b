/*
 * One coupon. sums is its face value and triggerSums the order total it needs, both boxed
 * Integers, so sums 10 with triggerSums 100 applies to an order of 100 or more. restTime is the
 * remaining validity in milliseconds, not an end time.
 */
package cynemex.anchor.money.bean;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponInfo implements Serializable {

	private static final long serialVersionUID = -8941522276725922151L;

	// 优惠券id
	private String id;

	// 说明
	private String instruction;

	// 是否可用
	private Boolean isUse;

	// 剩余有效时间（毫秒）
	private Long restTime;

	// 面额
	private Integer sums;

	// 满多少可用
	private Integer triggerSums;

	// 用户id
	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	/**
	 * Named getIsUse rather than isIsUse; the Boolean may be null, so testing it directly can
	 * throw on unboxing.
	 */
	public Boolean getIsUse() {
		return isUse;
	}

	public void setIsUse(Boolean isUse) {
		this.isUse = isUse;
	}

	/**
	 * A duration in milliseconds, not a point in time.
	 */
	public Long getRestTime() {
		return restTime;
	}

	public void setRestTime(Long restTime) {
		this.restTime = restTime;
	}

	public Integer getSums() {
		return sums;
	}

	public void setSums(Integer sums) {
		this.sums = sums;
	}

	public Integer getTriggerSums() {
		return triggerSums;
	}

	public void setTriggerSums(Integer triggerSums) {
		this.triggerSums = triggerSums;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
