/*
 * One income or expense record. money is a signed boxed Integer, so 50 is income and -30 is an
 * expense; the sign alone tells the two apart.
 */
package cynemex.anchor.money.bean;

import java.io.Serializable;

/**
 * 一条收支记录
 */
public class AnPaymentHistoryInfo implements Serializable {

	private static final long serialVersionUID = 3694891758723939577L;

	// 描述
	private String descript;

	// 完成时间（毫秒）
	private Long finishTime;

	// 金额，支出为负
	private Integer money;

	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public Long getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(Long finishTime) {
		this.finishTime = finishTime;
	}

	/**
	 * May be null; check before unboxing.
	 */
	public Integer getMoney() {
		return money;
	}

	public void setMoney(Integer money) {
		this.money = money;
	}
}
