/*
 * RequestBean subclass whose data field carries a single IncomeInfo, exposed through a getter and
 * setter.
 */
package cynemex.anchor.money.bean;

import com.cynemex.base.request.RequestBean;

public class IncomeBean extends RequestBean {

	private static final long serialVersionUID = 5491996963933761246L;

	private IncomeInfo data;

	public IncomeInfo getData() {
		return data;
	}

	public void setData(IncomeInfo data) {
		this.data = data;
	}
}
