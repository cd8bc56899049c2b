/*
 * Tests the me tab for three accounts, each opened through Screens.meTab: an anchor's summary and
 * its anchor/player switch, logout through a confirm dialog, and an account whose anchor
 * application is still waiting. Most views are read from main, but ids that the home tab also uses
 * are looked up inside FrgMe's view. Each click on the switch flips MySPUtil.isAnchor and changes
 * which rows are visible.
 */
package cynemex.anchor.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.utils.LoginUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.Screens;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.user.ui.LoginAty;

@RunWith(RobolectricTestRunner.class)
public class MeTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void meTabShowsTheSummaryAndAnAnchorSwitchesBetweenAnchorAndPlayer() throws Exception {
		MainAty main = Screens.meTab(backend, "13800000001").get();
		View me = Screens.fragment(main, FrgMe.class).getView(); // the home tab's cells also hold tvName and imgAvatar
		assertEquals("小鹿", ((TextView) me.findViewById(R.id.tvName)).getText().toString());
		// The number keeps its first three and last four digits and masks the middle four:
		// 13800000001 shows as 138****0001.
		assertEquals("138****0001", ((TextView) main.findViewById(R.id.tvPhone)).getText().toString());
		assertEquals(MySPUtil.getUserInfo().getAge(), ((TextView) main.findViewById(R.id.tvAge)).getText().toString());
		assertFalse(main.findViewById(R.id.layAge).isSelected());
		assertEquals("我的等级", ((TextView) main.findViewById(R.id.layGrade).findViewById(R.id.tvItem)).getText().toString());
		final ImageView avatar = (ImageView) me.findViewById(R.id.imgAvatar);
		// The avatar loads asynchronously; the wait ends only when a bitmap 240 pixels wide is in
		// place, so a placeholder drawable does not count.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return avatar.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 240;
			}
		});
		TextView tvSwitch = (TextView) main.findViewById(R.id.tvSwitch);
		assertEquals(main.getString(R.string.an_switch_to_player), tvSwitch.getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layIncome).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.layCoupon).getVisibility());

		// Switching to player hides the income row and shows coupons; the second click goes back
		// to anchor mode and shows the extra anchor rows.
		tvSwitch.performClick();
		assertFalse(MySPUtil.isAnchor());
		assertEquals(main.getString(R.string.an_switch_to_anchor), tvSwitch.getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.layIncome).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layCoupon).getVisibility());

		tvSwitch.performClick();
		assertTrue(MySPUtil.isAnchor());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layAnchorMore).getVisibility());
	}

	@Test
	public void logoutAfterConfirmingClearsTheUserAndOpensLogin() throws Exception {
		final MainAty main = Screens.meTab(backend, "13900000001").get();
		main.findViewById(R.id.tvLogout).performClick();
		// Logout only happens after the dialog's confirm button is clicked, and the login is
		// cleared asynchronously, so the test waits for it.
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_btn).performClick();
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !LoginUtil.isLogin();
			}
		});
		assertEquals(LoginAty.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// After logout, the main screen is back on tab 0 and the login screen has been started.
		assertTrue(MainAty.isCurrentFrg(0));
	}

	@Test
	public void whileTheApplicationWaitsNeitherApplyingAgainNorChangingSexIsOffered() throws Exception {
		MainAty main = Screens.meTab(backend, "13900000003").get();
		TextView tvSwitch = (TextView) main.findViewById(R.id.tvSwitch);
		assertEquals(main.getString(R.string.an_anchor_verifying), tvSwitch.getText().toString());
		// While the application is being verified, clicking the switch starts nothing.
		tvSwitch.performClick();
		assertNull(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.layInfo).performClick();
		MyCenterAty center = Screens.next(main, MyCenterAty.class);
		center.findViewById(R.id.tvMale).performClick();
		assertEquals("您正在申请主播，不能修改性别", ShadowToast.getTextOfLatestToast());
		// The sex stays female because the change was refused.
		assertTrue(center.findViewById(R.id.tvFemale).isSelected());
	}
}
