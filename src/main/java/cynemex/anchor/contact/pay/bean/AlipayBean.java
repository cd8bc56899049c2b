/*
 * Response body of the Alipay order request: the RequestBean fields plus data holding tradeUrl.
 * PayAty starts a payment only when data is present and tradeUrl is non-empty; otherwise it only
 * logs.
 */
package cynemex.anchor.contact.pay.bean;

import com.cynemex.base.request.RequestBean;

import java.io.Serializable;

/**
 * 支付宝下单结果
 */
public class AlipayBean extends RequestBean {

	private static final long serialVersionUID = 100287833877272708L;

	private AlipayInfo data;

	public AlipayInfo getData() {
		return data;
	}

	public void setData(AlipayInfo data) {
		this.data = data;
	}

	public static class AlipayInfo implements Serializable {

		private static final long serialVersionUID = -1922585342192892046L;

		// 签名后的订单信息
		private String tradeUrl;

		public String getTradeUrl() {
			return tradeUrl;
		}

		public void setTradeUrl(String tradeUrl) {
			this.tradeUrl = tradeUrl;
		}
	}
}
