/*
 * RequestBean subclass holding one PaymentsList page in data, plus a maxPages value for paging.
 */
package cynemex.anchor.money.bean;

import com.cynemex.base.request.RequestBean;

public class PaymentsBean extends RequestBean {

	private static final long serialVersionUID = -1929507529859077555L;

	private PaymentsList data;
	
	/**
	 * Boxed Integer that stays null when not set, so callers must check it before comparing
	 * against a page index.
	 */
	private Integer maxPages;

	public PaymentsList getData() {
		return data;
	}

	public void setData(PaymentsList data) {
		this.data = data;
	}

	public Integer getMaxPages() {
		return maxPages;
	}

	public void setMaxPages(Integer maxPages) {
		this.maxPages = maxPages;
	}
}
