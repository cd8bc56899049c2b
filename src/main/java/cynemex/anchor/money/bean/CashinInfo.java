/*
 * One withdrawal record. status holds the codes "1", "2" and "3" as strings, so it is compared as
 * text, and reason matters only for "3".
 */
package cynemex.anchor.money.bean;

import java.io.Serializable;

/**
 * 一条提现记录
 */
public class CashinInfo implements Serializable {

	private static final long serialVersionUID = -4263862597268821456L;

	// 申请时间（毫秒）
	private Long createdOn;

	// 提现金额
	private String cash;

	// 状态：1--等待中 2--已成功 3--失败
	private String status;

	// 失败原因
	private String reason;

	public Long getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Long createdOn) {
		this.createdOn = createdOn;
	}

	/**
	 * The amount is kept as a string, not a number.
	 */
	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
