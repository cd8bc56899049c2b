/*
 * Serializable income summary: the income total, the amounts applied for and successfully
 * withdrawn, the withdrawal account, the card and Alipay numbers, and the bank-card application
 * state with its message. It is the payload of IncomeBean's data field. All amounts are strings,
 * so no sums are computed or checked here. Its isBankCardApply is a primitive int, unlike the
 * Integer used in AnAccountInfo and AnPaymentInfo.
 */
package cynemex.anchor.money.bean;

import java.io.Serializable;

public class IncomeInfo implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1738056716230911306L;

	// 收入总额
	private String incomeSum;

	// 已申请提现
	private String cashinSum;

	// 已成功提现
	private String successSum;

	// 账户
	private String account;

	// 银行卡账号
	private String cardNo;

	// 支付宝账号
	private String aliPayNo;

	// 是否填写过银行卡信息
	private int isBankCardApply;

	/**
	 * Message paired with isBankCardApply, as in the other account beans; it is null when not set.
	 */
	private String bankCardApplyMsg;

	public String getIncomeSum() {
		return incomeSum;
	}

	public void setIncomeSum(String incomeSum) {
		this.incomeSum = incomeSum;
	}

	public String getCashinSum() {
		return cashinSum;
	}

	public void setCashinSum(String cashinSum) {
		this.cashinSum = cashinSum;
	}

	public String getSuccessSum() {
		return successSum;
	}

	public void setSuccessSum(String successSum) {
		this.successSum = successSum;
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
	 * Because this is a primitive int, it reads 0 when never set and can never be null.
	 */
	public int getIsBankCardApply() {
		return isBankCardApply;
	}

	public void setIsBankCardApply(int isBankCardApply) {
		this.isBankCardApply = isBankCardApply;
	}

	public String getBankCardApplyMsg() {
		return bankCardApplyMsg;
	}

	public void setBankCardApplyMsg(String bankCardApplyMsg) {
		this.bankCardApplyMsg = bankCardApplyMsg;
	}

	/**
	 * Includes the card and Alipay numbers in the output.
	 */
	@Override
	public String toString() {
		return "IncomeInfo [incomeSum=" + incomeSum + ", cashinSum="
				+ cashinSum + ", successSum=" + successSum + ", account="
				+ account + ", cardNo=" + cardNo + ", aliPayNo=" + aliPayNo
				+ ", isBankCardApply=" + isBankCardApply
				+ ", bankCardApplyMsg=" + bankCardApplyMsg + "]";
	}

}
