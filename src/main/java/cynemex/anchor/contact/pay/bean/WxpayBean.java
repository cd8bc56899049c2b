/*
 * Response body of the WeChat order request; PayAty passes its data to WxPayUtils.pay, and a null
 * data is only logged.
 */
package cynemex.anchor.contact.pay.bean;

import com.cynemex.base.request.RequestBean;

/**
 * 微信支付下单结果
 */
public class WxpayBean extends RequestBean {

	private static final long serialVersionUID = -8913882674936630941L;

	private WxpayInfo data;

	public WxpayInfo getData() {
		return data;
	}

	public void setData(WxpayInfo data) {
		this.data = data;
	}
}
