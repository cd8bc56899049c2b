/*
 * Exercises the coupon list and its redeem screen for two seeded users, one with two coupons and
 * one with none. Every redemption goes through redeem, which opens the redeem screen from the
 * list's top-right button, types a code and confirms it. The list reloads only after
 * controller.pause().resume(), so each successful redemption is followed by that cycle and a poll
 * for the new row count or for the empty layout to hide. The tests also fix the toasts for a
 * blank, an unknown and an already used code, and check that the redeem screen stays open on those
 * failures.
 */
package cynemex.anchor.money.ui;

import static cynemex.anchor.contact.Screens.fromMeTab;
import static cynemex.anchor.contact.Screens.later;
import static cynemex.anchor.contact.Screens.text;
import static cynemex.anchor.contact.Screens.waitFinished;
import static cynemex.anchor.contact.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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

@RunWith(RobolectricTestRunner.class)
public class CouponTest {
	@Rule
	public Backend backend = new Backend();

	/** Types the code on the redeem screen opened from the coupon list's top right and confirms it. */
	private static AddCouponAty redeem(CouponAty coupons, String code) {
		later();
		coupons.topRightClick(null);
		// Robolectric only records the intent the coupon list started, so the redeem screen is
		// built and set up from that intent by hand.
		AddCouponAty add = Robolectric.buildActivity(AddCouponAty.class, shadowOf(coupons).getNextStartedActivity())
				.setup().get();
		((EditText) add.findViewById(R.id.edit)).setText(code);
		add.findViewById(R.id.tvConfirm).performClick();
		return add;
	}

	@Test
	public void redeemingACodeAddsItsCouponAndTheSameCodeTwiceIsRefused() throws Exception {
		ActivityController<CouponAty> controller = Robolectric.buildActivity(CouponAty.class,
				fromMeTab(backend, "13900000001", R.id.layCoupon)).setup();
		CouponAty coupons = controller.get();
		final ListView list = (ListView) coupons.findViewById(R.id.listView);
		// The two seeded coupons load asynchronously, so the test waits for exactly two rows
		// before it reads the title.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		});
		assertEquals(coupons.getString(R.string.coupon_my), text(coupons, R.id.tvTitle));

		// The code is padded with spaces and is still expected to succeed, so surrounding
		// whitespace must not make a code fail.
		AddCouponAty add = redeem(coupons, " BIBI2017 ");
		waitFinished(add);
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		// Pausing and resuming the list is what makes it load again, bringing the count from 2 to
		// 3.
		controller.pause().resume();
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 3;
			}
		});
		boolean found = false;
		// The position of the new coupon is not fixed, so all three rows are scanned and only the
		// presence of the redeemed coupon is asserted after the loop.
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			if ("兑换码优惠券".equals(text(row, R.id.tvName))) {
				found = true;
				assertEquals("¥20", text(row, R.id.tvPrice));
				assertEquals("满100元可用", text(row, R.id.tvLimit));
			}
		}
		assertEquals(true, found);

		// The same code without padding is refused as already used, and the redeem screen must not
		// finish.
		AddCouponAty again = redeem(coupons, "BIBI2017");
		waitToast("兑换码已被使用");
		assertFalse(again.isFinishing());
	}

	@Test
	public void aUserWithoutCouponsSeesTheEmptyTextAndOnlyAKnownCodeIsSent() throws Exception {
		ActivityController<CouponAty> controller = Robolectric.buildActivity(CouponAty.class,
				fromMeTab(backend, "13900000003", R.id.layCoupon)).setup();
		final CouponAty coupons = controller.get();
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return coupons.findViewById(R.id.layEmpty).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(coupons.getString(R.string.coupon_null), text(coupons, R.id.tvEmpty));

		// A whitespace-only code is refused at once with a toast and no wait, while the unknown
		// code below needs a wait for the backend's answer.
		AddCouponAty blank = redeem(coupons, "  ");
		assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
		assertFalse(blank.isFinishing());
		redeem(coupons, "NOPE2017");
		waitToast("兑换码无效");

		AddCouponAty add = redeem(coupons, "HAPPY5");
		waitFinished(add);
		// After a successful redemption, the resumed list hides its empty layout, and the new
		// coupon is its only row at position 0.
		controller.pause().resume();
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return coupons.findViewById(R.id.layEmpty).getVisibility() == View.GONE;
			}
		});
		ListView list = (ListView) coupons.findViewById(R.id.listView);
		assertEquals("无门槛券", text(list.getAdapter().getView(0, null, list), R.id.tvName));
	}
}
