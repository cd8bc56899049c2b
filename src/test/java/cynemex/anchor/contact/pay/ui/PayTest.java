package cynemex.anchor.contact.pay.ui;

import static cynemex.anchor.contact.Screens.click;
import static cynemex.anchor.contact.Screens.text;
import static cynemex.anchor.contact.Screens.waitFinished;
import static cynemex.anchor.contact.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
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

	/** Books 阿柒 for one hour without paying; the booking screen then opens the unpaid order. */
	private Intent bookUnpaid() throws Exception {
		YueAty yue = YueTest.openYue(backend, "阿柒");
		YueTest.pickStartTime(yue);
		YueTest.pickPlace(yue, 0);
		YueTest.pickServer(yue, 0);
		return YueTest.pay(yue);
	}

	@Test
	public void anUnpaidOrderIsPaidLaterFromItsDetail() throws Exception {
		Intent next = bookUnpaid();
		String orderId = ((OrderInfo) next.getSerializableExtra("INFO")).getId();
		ActivityController<OrderDetailAty> controller = Robolectric.buildActivity(OrderDetailAty.class, next).setup();
		OrderDetailAty detail = controller.get();
		waitText(detail, R.id.tvStatus, detail.getString(R.string.detail_player_waitpay));
		click(detail.findViewById(R.id.tvBtn2));
		PayAty pay = Robolectric.buildActivity(PayAty.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		assertEquals("¥120", text(pay, R.id.tvTotal));

		click(pay.findViewById(R.id.layWeixin));
		click(pay.findViewById(R.id.tvPay));
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());

		click(pay.findViewById(R.id.layAlipay));
		AlipayUtils.setTestPaid(true);
		pay.findViewById(R.id.tvPay).performClick();
		waitFinished(pay);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(orderId, OrderDetailAty.PayedOrderId);
		controller.pause().resume();
		waitText(detail, R.id.tvStatus, detail.getString(R.string.detail_player_waitconfirm));
	}

	@Test
	public void theOrderListOffersToPayAnUnpaidOrder() throws Exception {
		bookUnpaid();
		final MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
		click(main.findViewById(R.id.layOrder));
		final View[] pay = new View[1];
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
				ListView list = pager == null ? null : (ListView) pager.getChildAt(0).findViewById(R.id.refreshList);
				pay[0] = list == null || list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.tvContact);
				return pay[0] != null && pay[0].isSelected();
			}
		});
		click(pay[0]);
		PayAty payAty = Robolectric.buildActivity(PayAty.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("¥120", text(payAty, R.id.tvTotal));
	}
}
