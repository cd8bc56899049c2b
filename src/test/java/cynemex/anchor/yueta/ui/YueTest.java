/*
 * Robolectric tests of the booking screen YueAty: picking start time, net bar, game server, hours
 * and coupon, the total price that follows, and payment through the test hooks of WeChat and
 * Alipay. Public static helpers open each picker by clicking its row, take the started child with
 * Screens.child, make a choice, hand the result back with giveBack and return the value from
 * PARAMS. openYue and the helpers are public so other tests can reuse them. The time tests swap
 * the default time zone so that the current time reads a fixed clock time, and restore it in
 * finally.
 */
package cynemex.anchor.yueta.ui;

import static cynemex.anchor.contact.Screens.child;
import static cynemex.anchor.contact.Screens.click;
import static cynemex.anchor.contact.Screens.giveBack;
import static cynemex.anchor.contact.Screens.text;
import static cynemex.anchor.contact.Screens.waitFinished;
import static cynemex.anchor.contact.Screens.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import cynemex.anchor.common.bean.CityInfo;
import cynemex.anchor.common.bean.CyberBarInfo;
import cynemex.anchor.common.bean.GameServerInfo;
import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.contact.pay.ali.AlipayUtils;
import cynemex.anchor.contact.wxapi.WXPayEntryActivity;
import cynemex.anchor.home.bean.AnchorInfo;
import cynemex.anchor.money.bean.CouponInfo;
import cynemex.anchor.money.ui.CouponAty;
import cynemex.anchor.order.bean.OrderInfo;
import cynemex.anchor.order.ui.OrderDetailAty;
import cynemex.anchor.wheel.widget.hh.WheelView;

@RunWith(RobolectricTestRunner.class)
public class YueTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Resets both payment hooks so that a test that marked WeChat as paid does not make later
	 * payments succeed.
	 */
	@After
	public void unpaid() {
		WXAPIFactory.setTestInstalledAndPaid(false);
		AlipayUtils.setTestPaid(false);
	}

	@Test
	public void bookingCreatesTheOrderWithTheChoicesAndShowsItWaitingForPayment() throws Exception {
		YueAty yue = openYue(backend, "阿柒");
		long start = pickStartTime(yue);
		CyberBarInfo bar = pickPlace(yue, 1);
		GameServerInfo server = pickServer(yue, 1);
		click(yue.findViewById(R.id.imgPlus));
		CouponInfo coupon = pickCoupon(yue, 30);
		((EditText) yue.findViewById(R.id.edMsg)).setText("晚上八点见");
		// The worked price is: 阿柒 costs 120 per hour, one plus makes 2 hours, so 2 × 120 = 240,
		// minus the 30 coupon = 210.
		assertEquals("¥210", text(yue, R.id.tvTotal));

		// With no hook marked paid, the payment fails with a toast. The booking screen still hands
		// over to an order, whose state is 1, shown as waiting for payment.
		Intent next = pay(yue);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		OrderInfo order = (OrderInfo) next.getSerializableExtra("INFO");
		assertEquals(1, order.getState().intValue());
		assertEquals(start, order.getStartTime().longValue());
		assertEquals(bar.getName(), order.getCyberbarName());
		assertEquals(server.getName(), order.getServerName());
		assertEquals(2, order.getDuration().intValue());
		assertEquals(coupon.getSums(), order.getCouponSums());
		assertEquals(210, order.getTotalPrice().intValue());
		assertEquals("晚上八点见", order.getMessage());

		OrderDetailAty detail = Robolectric.buildActivity(OrderDetailAty.class, next).setup().get();
		waitText(detail, R.id.tvStatus, detail.getString(R.string.detail_player_waitpay));
		assertEquals("¥210", text(detail, R.id.tvTotal));
	}

	@Test
	public void anOrderPaidWithWeChatWaitsForTheAnchorOnceTheProviderNotifies() throws Exception {
		YueAty yue = openYue(backend, "阿柒");
		pickStartTime(yue);
		pickPlace(yue, 0);
		pickServer(yue, 0);
		click(yue.findViewById(R.id.layWeixin));
		// The hook makes WeChat look installed and paid. Clearing the application's started list
		// ensures that the poll below sees only the entry screen that this payment starts.
		WXAPIFactory.setTestInstalledAndPaid(true);
		final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		app.clearNextStartedActivities();
		yue.findViewById(R.id.tvPay).performClick();
		// The WeChat entry screen is recorded on the application rather than on yue, and it
		// appears only after the asynchronous trade request, so the test polls.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return app.peekNextStartedActivity() != null;
			}
		});
		Intent wx = app.getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
		// Building the entry activity and idling the looper delivers the payment result, which
		// shows the success toast and makes yue start the order detail with the order id in
		// CONFIG2.
		Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(yue).getNextStartedActivity();
		String orderId = next.getStringExtra("CONFIG2");

		// The client's success alone does not move the order. The provider's notification to the
		// backend is what brings it to waiting for the anchor.
		backend.post("pay/wx/notify", "out_trade_no", orderId, "result_code", "SUCCESS");
		OrderDetailAty detail = Robolectric.buildActivity(OrderDetailAty.class, next).setup().get();
		waitText(detail, R.id.tvStatus, detail.getString(R.string.detail_player_waitconfirm));
	}

	@Test
	public void payButtonStaysOffUntilTimePlaceAndServerAreChosen() throws Exception {
		YueAty yue = openYue(backend, "阿柒");
		View pay = yue.findViewById(R.id.tvPay);
		assertFalse(pay.isSelected());
		pickStartTime(yue);
		assertFalse(pay.isSelected());
		pickPlace(yue, 0);
		assertFalse(pay.isSelected());
		pickServer(yue, 0);
		// The pay button becomes selected only once time, place and server are all chosen; any two
		// of them are not enough.
		assertTrue(pay.isSelected());
	}

	@Test
	public void couponIsDroppedWhenFewerHoursNoLongerReachItsThreshold() throws Exception {
		YueAty yue = openYue(backend, "阿柒");
		click(yue.findViewById(R.id.layCoupon));
		CouponAty coupons = child(yue, CouponAty.class);
		final ListView list = (ListView) coupons.findViewById(R.id.listView);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() > 2;
			}
		});
		assertEquals(30, ((CouponInfo) list.getItemAtPosition(2)).getSums().intValue());
		// At 1 hour the 30 coupon's row shows layView, and tapping it leaves the picker open, so
		// that coupon cannot be chosen yet.
		assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.layView).getVisibility());
		click(list.getChildAt(2).findViewById(R.id.layItem));
		assertFalse(coupons.isFinishing());

		click(yue.findViewById(R.id.imgPlus));
		pickCoupon(yue, 10);
		click(yue.findViewById(R.id.imgMinus));
		// The 10 coupon was picked at 2 hours and is still kept at 1 hour: 120 − 10 = 110.
		assertEquals("- ¥10", text(yue.findViewById(R.id.layCoupon), R.id.tvValue));
		assertEquals("¥110", text(yue, R.id.tvTotal));

		click(yue.findViewById(R.id.imgPlus));
		pickCoupon(yue, 30);
		assertEquals("¥210", text(yue, R.id.tvTotal));
		click(yue.findViewById(R.id.imgMinus));
		// At 2 hours the total is 240 − 30 = 210. Dropping back to 1 hour removes the 30 coupon,
		// so the label returns to the prompt and the total is the plain 120.
		assertEquals("选择优惠券", text(yue.findViewById(R.id.layCoupon), R.id.tvValue));
		assertEquals("¥120", text(yue, R.id.tvTotal));
		assertEquals("¥120 x 1", text(yue, R.id.tvCaculate));
	}

	@Test
	public void bookingAgainFromAnOrderOffersOnlyThatAnchorsServers() throws Exception {
		backend.login("13900000001");
		Activity from = Robolectric.buildActivity(MainAty.class).setup().get();
		OrderDetailAty.actionStart((MainAty) from, false, "101");
		OrderDetailAty detail = Robolectric.buildActivity(OrderDetailAty.class, shadowOf(from).getNextStartedActivity()).setup().get();
		waitText(detail, R.id.tvBtn0, detail.getString(R.string.an_btn_yue));
		click(detail.findViewById(R.id.tvBtn0));
		final YueAty yue = Robolectric.buildActivity(YueAty.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		// Booking again from order 101 carries that order's anchor price of 60 per hour.
		assertEquals("¥60 x 1", text(yue, R.id.tvCaculate));
		final IntentForResult[] started = new IntentForResult[1];
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll repeats the click, and each getNextStartedActivityForResult call
				// removes one entry. The loop therefore works through earlier entries until the
				// area picker's entry is reached.
				click(yue.findViewById(R.id.layArea));
				started[0] = shadowOf(yue).getNextStartedActivityForResult();
				// the list of screens started for a result also holds this booking screen's own start
				return started[0] != null && started[0].intent.getComponent().getClassName().equals(SelectAreaAty.class.getName());
			}
		});
		SelectAreaAty picker = Robolectric.buildActivity(SelectAreaAty.class, started[0].intent).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.gridView);
		// Only the three servers of that anchor are offered.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("网通一区", ((GameServerInfo) grid.getAdapter().getItem(2)).getName());
	}

	@Test
	public void startTimePickerKeepsTheChosenClockTimeWhenReopenedOrMovedToAnotherDay() {
		TimeZone saved = TimeZone.getDefault();
		try {
			TimeZone.setDefault(zoneWhereNowIs(10, 0));
			YueAty yue = yueFor("3", "120");
			long today = pickStartTime(yue);
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(today);
			// With the clock at 10:00, the default start must be today at 16:30.
			assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), cal.get(Calendar.DAY_OF_MONTH));
			assertEquals("16:30", String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
			// Reopening the picker and confirming without changes must return the same instant, so
			// the picker opens at the last choice.
			assertEquals(today, pickStartTime(yue));

			click(yue.findViewById(R.id.layStartTime));
			SelectStartTimeAty picker = child(yue, SelectStartTimeAty.class);
			((WheelView) picker.findViewById(R.id.wheelItem1)).setCurrentItem(1);
			click(picker.findViewById(R.id.tvConfirm));
			// Moving the first wheel one item moves the start exactly one day. 24 × 3600000 ms is
			// exact here because the test zone has a fixed offset with no daylight saving.
			assertEquals(today + 24 * 3600000L, giveBack(yue, picker).getSerializableExtra("PARAMS"));
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	@Test
	public void startTimePickerOffersTomorrowFromElevenAtNight() {
		TimeZone saved = TimeZone.getDefault();
		try {
			TimeZone.setDefault(zoneWhereNowIs(23, 15));
			long start = pickStartTime(yueFor("3", "120"));
			Calendar tomorrow = Calendar.getInstance();
			tomorrow.add(Calendar.DAY_OF_MONTH, 1);
			tomorrow.set(Calendar.HOUR_OF_DAY, 5);
			tomorrow.set(Calendar.MINUTE, 0);
			tomorrow.set(Calendar.SECOND, 0);
			tomorrow.set(Calendar.MILLISECOND, 0);
			// At 23:15 the default start is tomorrow at 05:00 with seconds and milliseconds
			// zeroed.
			assertEquals(tomorrow.getTimeInMillis(), start);
		} finally {
			TimeZone.setDefault(saved);
		}
	}

	/** A time zone whose clock now shows hour:minute. */
	private static TimeZone zoneWhereNowIs(int hour, int minute) {
		// utcMinute is the current minute of the UTC day, from 0 to 1439.
		long utcMinute = System.currentTimeMillis() / 60000 % (24 * 60);
		// The offset is normalized into the range −720 to 719 minutes. For 10:00 (600) with UTC at
		// 23:00 (1380): 600 − 1380 = −780; the Java remainder keeps it −780; +1440 +720 = 1380;
		// 1380 % 1440 = 1380; −720 gives 660, so UTC+11:00, which reads 10:00.
		long offset = ((hour * 60 + minute - utcMinute) % (24 * 60) + 24 * 60 + 12 * 60) % (24 * 60) - 12 * 60;
		// SimpleTimeZone with this constructor has a fixed offset and no daylight saving.
		return new SimpleTimeZone((int) offset * 60000, "test");
	}

	/** The booking screen as 约她 opens it for an anchor, without the way there. */
	private static YueAty yueFor(String anchorId, String price) {
		// Only the id and the price are set, which is what the booking screen is given here.
		AnchorInfo info = new AnchorInfo();
		info.setId(anchorId);
		info.setPrice(price);
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		YueAty.actionStart(from, info);
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(YueAty.class, next).setup().get();
	}

	/** From the app's start: player 13900000001 logs in, picks 厦门 and taps 约她 on the anchor's cell. */
	public static YueAty openYue(Backend backend, String anchorName) throws Exception {
		// Logs in as a player, because an anchor account cannot book.
		backend.login("13900000001");
		final MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
		main.selectCity(new CityInfo("446", "厦门市"));
		final GridView[] grid = new GridView[1];
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				grid[0] = (GridView) main.findViewById(R.id.grid);
				// findViewById returns the first grid in the home list. More than one child means
				// the anchors for the chosen city have loaded.
				return grid[0] != null && grid[0].getChildCount() > 1;
			}
		});
		for (int i = 0; i < grid[0].getChildCount(); i++) {
			View cell = grid[0].getChildAt(i);
			if (anchorName.equals(text(cell, R.id.tvName))) {
				// The named anchor must be among the visible cells; otherwise nothing is started
				// and the assertion below cannot pass.
				cell.findViewById(R.id.tvYue).performClick();
			}
		}
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(YueAty.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(YueAty.class, next).setup().get();
	}

	public static long pickStartTime(YueAty yue) {
		// Confirms the picker's default without turning any wheel. The chosen start comes back as
		// epoch milliseconds under PARAMS.
		click(yue.findViewById(R.id.layStartTime));
		SelectStartTimeAty picker = child(yue, SelectStartTimeAty.class);
		click(picker.findViewById(R.id.tvConfirm));
		return (Long) giveBack(yue, picker).getSerializableExtra("PARAMS");
	}

	public static CyberBarInfo pickPlace(YueAty yue, int row) {
		click(yue.findViewById(R.id.layPlace));
		SelectPlaceAty picker = child(yue, SelectPlaceAty.class);
		ListView list = (ListView) picker.findViewById(R.id.listView);
		// row is the index of a visible child of the list, not an adapter position past the
		// screen.
		click(list.getChildAt(row));
		return (CyberBarInfo) giveBack(yue, picker).getSerializableExtra("PARAMS");
	}

	public static GameServerInfo pickServer(YueAty yue, int cell) {
		click(yue.findViewById(R.id.layArea));
		SelectAreaAty picker = child(yue, SelectAreaAty.class);
		GridView grid = (GridView) picker.findViewById(R.id.gridView);
		click(grid.getChildAt(cell).findViewById(R.id.tvItem));
		return (GameServerInfo) giveBack(yue, picker).getSerializableExtra("PARAMS");
	}

	/** Opens the coupon choice and taps the coupon worth sums. */
	static CouponInfo pickCoupon(YueAty yue, int sums) throws Exception {
		click(yue.findViewById(R.id.layCoupon));
		CouponAty picker = child(yue, CouponAty.class);
		final ListView list = (ListView) picker.findViewById(R.id.listView);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() > 2;
			}
		});
		// Position 0 is skipped. The loop taps the first later row whose coupon value equals sums,
		// and the unboxed Integer is compared with the int.
		for (int i = 1; i < list.getChildCount(); i++) {
			if (((CouponInfo) list.getItemAtPosition(i)).getSums() == sums) {
				click(list.getChildAt(i).findViewById(R.id.layItem));
				break;
			}
		}
		return (CouponInfo) giveBack(yue, picker).getSerializableExtra("PARAMS");
	}

	/** Taps the pay button and waits until the booking screen hands over to the order. */
	public static Intent pay(YueAty yue) throws Exception {
		yue.findViewById(R.id.tvPay).performClick();
		// The booking screen finishes as it hands over, so the test waits for that before reading
		// the Intent it started for the order detail.
		waitFinished(yue);
		Intent next = shadowOf(yue).getNextStartedActivity();
		assertEquals(OrderDetailAty.class.getName(), next.getComponent().getClassName());
		return next;
	}
}
