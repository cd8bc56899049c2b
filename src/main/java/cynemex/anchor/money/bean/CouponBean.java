/*
 * Response body of the coupon list request, wrapping the CouponInfo list in data; the list is
 * returned as held and may be null.
 */
package cynemex.anchor.money.bean;

import com.cynemex.base.request.RequestBean;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponBean extends RequestBean {

	private static final long serialVersionUID = 6120373630236679771L;

	private List<CouponInfo> data;

	public List<CouponInfo> getData() {
		return data;
	}

	public void setData(List<CouponInfo> data) {
		this.data = data;
	}
}
