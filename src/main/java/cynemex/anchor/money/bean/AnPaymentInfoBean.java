/*
 * RequestBean subclass whose data field carries one AnPaymentInfo, exposed only through a getter
 * and setter.
 */
package cynemex.anchor.money.bean;

import com.cynemex.base.request.RequestBean;

public class AnPaymentInfoBean extends RequestBean {

	private static final long serialVersionUID = 6155632580517882681L;

	private AnPaymentInfo data;

	public AnPaymentInfo getData() {
		return data;
	}

	public void setData(AnPaymentInfo data) {
		this.data = data;
	}
}
