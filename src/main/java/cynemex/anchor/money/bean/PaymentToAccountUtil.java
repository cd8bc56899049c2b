/*
 * Turns server payment data into the AnAccountInfo used for display, filling in the withdrawal
 * card and Alipay numbers from MySPUtil with the given Context. The withdrawal history in
 * AnPaymentInfo is not copied.
 */
package cynemex.anchor.money.bean;

import android.content.Context;

import com.cynemex.base.utils.TypeUtil;

import cynemex.anchor.common.utils.MySPUtil;

public class PaymentToAccountUtil {

	/**
	 * paymentInfo must be non-null, because its getters are called right away. The result is
	 * always a new AnAccountInfo.
	 */
	public static AnAccountInfo change(Context context,
			AnPaymentInfo paymentInfo) {
		AnAccountInfo accountInfo = new AnAccountInfo();
		// The balance, revenue and order-count fields pass "0" as the second argument to
		// TypeUtil.getValue, while the other fields use the one-argument form.
		accountInfo.setBalance(TypeUtil.getValue(paymentInfo.getBalance(), "0"));
		accountInfo.setTotalRevenue(TypeUtil.getValue(
				paymentInfo.getTotalRevenue(), "0"));
		accountInfo.setWeekRevenue(TypeUtil.getValue(
				paymentInfo.getWeekRevenue(), "0"));
		accountInfo.setOrderCount(TypeUtil.getValue(
				paymentInfo.getOrderCount(), "0"));
		accountInfo.setAccount(TypeUtil.getValue(paymentInfo.getAccount()));
		// The card and Alipay numbers are read from MySPUtil with the context, not taken from
		// paymentInfo.
		accountInfo.setCardNo(MySPUtil.getCardNo(context));
		accountInfo.setAliPayNo(MySPUtil.getAliPayNo(context));
		accountInfo.setCardNo(MySPUtil.getCardNo(context));
		accountInfo.setIsBankCardApply(TypeUtil.getValue(paymentInfo
				.getIsBankCardApply()));
		accountInfo.setBankCardApplyMsg(TypeUtil.getValue(paymentInfo
				.getBankCardApplyMsg()));
		return accountInfo;
	}
}
