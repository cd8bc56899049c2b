/*
 * One bill entry. type is a string code, "2" for an expense and "1", "3" or "4" for income, so it
 * is compared as text; money is also a string and carries no sign of its own.
 */
package cynemex.anchor.money.bean;

import java.io.Serializable;

/**
 * 一条账单
 */
public class PaymentInfo implements Serializable {

	private static final long serialVersionUID = -7893788405184598860L;

	// 时间（毫秒）
	private Long createdOn;

	// 类型：2--支出，1、3、4--收入
	private String type;

	// 标题
	private String title;

	// 金额
	private String money;

	// 乘客姓名
	private String name;

	public Long getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(Long createdOn) {
		this.createdOn = createdOn;
	}

	/**
	 * Any code other than the four listed is neither income nor expense by this rule.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
