/*
 * One page of bills plus the total page count. maxPages is a primitive int, so it is 0 until set,
 * and a caller paging with it must treat 0 as no further pages.
 */
package cynemex.anchor.money.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一页账单
 */
public class PaymentsList implements Serializable {

	private static final long serialVersionUID = -6890707648131396650L;

	// 总页数
	private int maxPages;

	// 账单列表
	private List<PaymentInfo> payments;

	public int getMaxPages() {
		return maxPages;
	}

	public void setMaxPages(int maxPages) {
		this.maxPages = maxPages;
	}

	public List<PaymentInfo> getPayments() {
		return payments;
	}

	public void setPayments(List<PaymentInfo> payments) {
		this.payments = payments;
	}
}
