/*
 * Response bean for the order-list request: it adds a list of order summaries in data to
 * RequestBean, and FrgOrder reads it with getData.
 */
package cynemex.anchor.order.bean;

import com.cynemex.base.request.RequestBean;

import java.util.List;

public class OrderSummarListBean extends RequestBean {

	private static final long serialVersionUID = 637048220049509388L;
	
	private List<OrderSummaryInfo> data;

	public List<OrderSummaryInfo> getData() {
		return data;
	}

	public void setData(List<OrderSummaryInfo> data) {
		this.data = data;
	}

	
}
