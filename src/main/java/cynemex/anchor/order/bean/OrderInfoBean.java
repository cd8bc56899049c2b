/*
 * Response wrapper that carries a single OrderInfo as its data payload, on top of whatever
 * RequestBean holds.
 */
package cynemex.anchor.order.bean;

import com.cynemex.base.request.RequestBean;

/**
 * 订单详情
 */
public class OrderInfoBean extends RequestBean {

	private static final long serialVersionUID = -8606986518227412831L;

	private OrderInfo data;

	public OrderInfo getData() {
		return data;
	}

	public void setData(OrderInfo data) {
		this.data = data;
	}
}
