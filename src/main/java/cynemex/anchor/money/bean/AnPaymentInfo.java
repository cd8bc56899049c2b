/*
 * Serializable payload of AnPaymentInfoBean, read through its data field. It has the same scalar
 * fields as AnAccountInfo plus a list of withdrawal history entries. PaymentToAccountUtil.change
 * copies only the amounts, order count, account name and bank-card application fields into an
 * AnAccountInfo. The history list is not carried over, and neither are the card and Alipay numbers
 * held here.
 */
package cynemex.anchor.money.bean;

import java.io.Serializable;
import java.util.List;

public class AnPaymentInfo implements Serializable {

	/**
	 * Changing this value breaks deserialization of instances written with the old value.
	 */
	private static final long serialVersionUID = 187810915760076989L;
	
	/**
	 * 账户余额
	 */
	private String balance;
	
	/**
	 * 累计收入
	 */
	private String totalRevenue;
	
	/**
	 * 七日收入
	 */
	private String weekRevenue;
	
	/**
	 * 接单总量
	 */
	private String orderCount;
	
	/**
	 * 账户名称
	 */
	private String account;
	
	/**
	 * 银行卡账号
	 */
	private String cardNo;
	
	/**
	 * 支付宝账号
	 */
	private String aliPayNo;
	
	/**
	 * 是否申请过银行卡,1,申请过,有返回消息，0，没有申请,按钮一定是可用的
	 */
	private Integer isBankCardApply;
	
	/**
	 * 返回消息
	 */
	private String bankCardApplyMsg;
	
	/**
	 * 提现列表
	 */
	private List<AnPaymentHistoryInfo> paymentHistorys;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getTotalRevenue() {
		return totalRevenue;
	}

	public void setTotalRevenue(String totalRevenue) {
		this.totalRevenue = totalRevenue;
	}

	public String getWeekRevenue() {
		return weekRevenue;
	}

	public void setWeekRevenue(String weekRevenue) {
		this.weekRevenue = weekRevenue;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getAliPayNo() {
		return aliPayNo;
	}

	public void setAliPayNo(String aliPayNo) {
		this.aliPayNo = aliPayNo;
	}

	/**
	 * Boxed Integer that may be null, so callers must check it before unboxing.
	 */
	public Integer getIsBankCardApply() {
		return isBankCardApply;
	}

	public void setIsBankCardApply(Integer isBankCardApply) {
		this.isBankCardApply = isBankCardApply;
	}

	public String getBankCardApplyMsg() {
		return bankCardApplyMsg;
	}

	public void setBankCardApplyMsg(String bankCardApplyMsg) {
		this.bankCardApplyMsg = bankCardApplyMsg;
	}

	/**
	 * Returns the stored list itself, so changes made through it also change this object; it is
	 * null until set.
	 */
	public List<AnPaymentHistoryInfo> getPaymentHistorys() {
		return paymentHistorys;
	}

	/**
	 * Keeps the reference passed in, so the caller and this object share the same list afterwards.
	 */
	public void setPaymentHistorys(List<AnPaymentHistoryInfo> paymentHistorys) {
		this.paymentHistorys = paymentHistorys;
	}

	/**
	 * The history part is printed through the list's toString, which calls toString on each
	 * AnPaymentHistoryInfo entry.
	 */
	@Override
	public String toString() {
		return "AnPaymentInfo [balance=" + balance + ", totalRevenue="
				+ totalRevenue + ", weekRevenue=" + weekRevenue
				+ ", orderCount=" + orderCount + ", account=" + account
				+ ", cardNo=" + cardNo + ", aliPayNo=" + aliPayNo
				+ ", isBankCardApply=" + isBankCardApply
				+ ", bankCardApplyMsg=" + bankCardApplyMsg
				+ ", paymentHistorys=" + paymentHistorys + "]";
	}	
}
