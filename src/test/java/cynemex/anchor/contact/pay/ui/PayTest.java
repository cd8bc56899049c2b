/*
 * Follows an unpaid booking through to payment. The YueTest helpers book an anchor without paying,
 * and the order detail shows the order as waiting for payment. The detail's second button opens
 * PayAty with the total. WeChat payment stops at a "not installed" toast and leaves the screen
 * open. Alipay is forced to succeed through AlipayUtils.setTestPaid, and the @After hook resets
 * that static flag so it cannot reach other tests.
 */
package cynemex.anchor.contact.pay.ui;

import static cynemex.anchor.contact.Screens.click;
import static cynemex.anchor.contact.Screens.text;
import static cynemex.anchor.contact.Screens.waitFinished;
import static cynemex.anchor.contact.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.pay.ali.AlipayUtils;
import cynemex.anchor.order.bean.OrderInfo;
import cynemex.anchor.order.ui.OrderDetailAty;
import cynemex.anchor.yueta.ui.YueAty;
import cynemex.anchor.yueta.ui.YueTest;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	@Rule
	public Backend backend = new Backend();

	@After
	public void unpaid() {
		AlipayUtils.setTestPaid(false);
	}

	@Test
	public void anUnpaidOrderIsPaidLaterFromItsDetail() throws Exception {
		// 阿柒 booked for one hour without paying: the booking screen opens the unpaid order
		YueAty yue = YueTest.openYue(backend, "阿柒");
		YueTest.pickStartTime(yue);
		YueTest.pickPlace(yue, 0);
		YueTest.pickServer(yue, 0);
		Intent next = YueTest.pay(yue);
		// The started intent carries the new OrderInfo under INFO; its id is later compared with
		// the id the detail screen records as paid.
		String orderId = ((OrderInfo) next.getSerializableExtra("INFO")).getId();
		ActivityController<OrderDetailAty> controller = Robolectric.buildActivity(OrderDetailAty.class, next).setup();
		OrderDetailAty detail = controller.get();
		waitText(detail, R.id.tvStatus, detail.getString(R.string.detail_player_waitpay));
		click(detail.findViewById(R.id.tvBtn2));
		// Clicking the second button starts PayAty; the test builds it from that intent so it
		// receives the order extras.
		PayAty pay = Robolectric.buildActivity(PayAty.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("¥120", text(pay, R.id.tvTotal));

		click(pay.findViewById(R.id.layWeixin));
		click(pay.findViewById(R.id.tvPay));
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		// The refused WeChat attempt must leave PayAty open, so the same screen can then try
		// Alipay.
		assertFalse(pay.isFinishing());

		click(pay.findViewById(R.id.layAlipay));
		// The paid flag is set after choosing Alipay but before clicking pay, so only this click
		// succeeds.
		AlipayUtils.setTestPaid(true);
		pay.findViewById(R.id.tvPay).performClick();
		waitFinished(pay);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// PayedOrderId is static on OrderDetailAty, and it must hold the id of the order just
		// paid.
		assertEquals(orderId, OrderDetailAty.PayedOrderId);
		// The status is checked again only after a pause and resume cycle, at which point it must
		// read waiting for confirmation.
		controller.pause().resume();
		waitText(detail, R.id.tvStatus, detail.getString(R.string.detail_player_waitconfirm));
	}
}
