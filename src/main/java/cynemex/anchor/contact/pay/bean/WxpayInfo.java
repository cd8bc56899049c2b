/*
 * Holds the seven values that WxPayUtils copies one-for-one into a WeChat PayReq. All are kept as
 * the strings received, the seconds timestamp included, and none is checked or changed on the
 * client.
 */
package cynemex.anchor.contact.pay.bean;

import java.io.Serializable;

/**
 * 微信支付调起参数
 */
public class WxpayInfo implements Serializable {

	private static final long serialVersionUID = -7153092950211698374L;

	// 应用id
	private String appId;

	// 商户号
	private String partnerId;

	// 预支付交易会话id
	private String prepayId;

	// 扩展字段
	private String packageValue;

	// 随机字符串
	private String nonceStr;

	// 时间戳（秒）
	private String timeStamp;

	// 签名
	private String sign;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public void setPrepayId(String prepayId) {
		this.prepayId = prepayId;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	/**
	 * Sent unchanged with the other six fields. Under WeChat Pay's app payment rules it signs
	 * those fields, so changing any of them on the client makes the request fail.
	 */
	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
