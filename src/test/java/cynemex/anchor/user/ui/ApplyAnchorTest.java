/*
 * Drives the anchor application from the me tab against the Backend rule's server. A male account
 * is refused, switches to female in MyCenterAty, and then fills the application screen: ID card
 * and photos, city, cyber bar, game servers and WeChat account. Each child screen is opened with
 * child, answered, and handed back with giveBack, and later() is called before every click that
 * starts another screen. State shared between screens lives in MySPUtil and in MainAty's static
 * bar lists, keyed by city. The second test shows that the bar depends on the city: no bar can be
 * picked before a city, and changing city clears it.
 */
package cynemex.anchor.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;
import static cynemex.anchor.contact.Screens.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import cynemex.anchor.common.bean.CyberBarInfo;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.me.ui.MyCenterAty;
import cynemex.anchor.user.bean.UserInfo;
import cynemex.anchor.yueta.ui.SelectPlaceAty;

@RunWith(RobolectricTestRunner.class)
public class ApplyAnchorTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void aPlayerAppliesWithPicturesCityBarServersAndWechat() throws Exception {
		// Logs in with this number and opens the me tab; the toast below shows that this account
		// starts out male.
		ActivityController<MainAty> mainScreen = meTab(backend, "13900000001");
		MainAty main = mainScreen.get();
		TextView tvSwitch = (TextView) main.findViewById(R.id.tvSwitch);
		assertEquals(main.getString(R.string.an_apply_to_anchor), tvSwitch.getText().toString());
		tvSwitch.performClick();
		// A male account gets only this refusal toast from the switch.
		assertEquals("男的不能申请主播", ShadowToast.getTextOfLatestToast());

		// the player sets her sex right in the personal info first
		main.findViewById(R.id.layInfo).performClick();
		MyCenterAty center = next(main, MyCenterAty.class);
		center.findViewById(R.id.tvFemale).performClick();
		// Confirming the dialog saves the new sex in the background, so the test waits until
		// MySPUtil reports "0", the value stored after tvFemale was picked.
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_btn).performClick();
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "0".equals(MySPUtil.getSex());
			}
		});
		assertTrue(center.findViewById(R.id.tvFemale).isSelected());

		later();
		tvSwitch.performClick();
		// The same switch, clicked again now that the profile is female, opens ApplyAnchorAty.
		final ApplyAnchorAty apply = next(main, ApplyAnchorAty.class);
		// The main screen goes to the background while the application screen is in front; it is
		// brought back at the end with the returning intent.
		mainScreen.pause().stop();
		final View submit = apply.findViewById(R.id.tvSubmit);
		submit.performClick();
		// With nothing filled in, the first refusal is for the missing ID card.
		assertEquals("请上传身份证", ShadowToast.getTextOfLatestToast());

		File image = smallImage();
		// The same small image fills layCard (the ID card) and lay1 to lay4; the final check
		// expects four entries in getFilePaths().
		for (int slot : new int[] { R.id.layCard, R.id.lay1, R.id.lay2, R.id.lay3, R.id.lay4 }) {
			later();
			apply.findViewById(slot).performClick();
			pickFromGallery(apply, image);
		}
		// layImgCard becomes visible once the ID card picture is set.
		assertEquals(View.VISIBLE, apply.findViewById(R.id.layImgCard).getVisibility());

		pickCity(apply, 1, 0); // 厦门市
		assertEquals("厦门市", ((TextView) apply.findViewById(R.id.tvCity)).getText().toString());
		// Picking a city requests its bars, and they are cached under "446". The list must be
		// present before the bar screen opens, because its first row is clicked.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MainAty.getBarList("446") != null;
			}
		});

		later();
		apply.findViewById(R.id.layPlace).performClick();
		SelectPlaceAty place = child(apply, SelectPlaceAty.class);
		ListView bars = (ListView) place.findViewById(R.id.listView);
		// Row 0 is chosen; at the end the stored cyber bar name is compared with entry 0 of the
		// "446" list.
		bars.getAdapter().getView(0, null, bars).performClick();
		giveBack(apply, place);

		later();
		apply.findViewById(R.id.layArea).performClick();
		SelectGameServerAty servers = child(apply, SelectGameServerAty.class);
		ListView groups = (ListView) servers.findViewById(R.id.areaList);
		// Two servers are picked from the first group's grid, which matches getGameServerNum() of
		// 2 at the end; the area label shows the first name followed by "...".
		GridView telecom = (GridView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.grid);
		telecom.getAdapter().getView(0, null, telecom).findViewById(R.id.tvItem).performClick();
		telecom.getAdapter().getView(1, null, telecom).findViewById(R.id.tvItem).performClick();
		servers.findViewById(R.id.tvSure).performClick();
		giveBack(apply, servers);
		assertEquals("电信一区...", ((TextView) apply.findViewById(R.id.tvArea)).getText().toString());

		// without a WeChat account the application is refused (once the pictures are uploaded)
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				later();
				// Every poll clicks submit again, so the wait ends only when the refusal is about
				// the missing WeChat account rather than an earlier check.
				submit.performClick();
				return "请填写微信号".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		later();
		apply.findViewById(R.id.layWeixin).performClick();
		EditAty edit = child(apply, EditAty.class);
		((EditText) edit.findViewById(R.id.edit)).setText("xiaojie_wx");
		// Confirming sets the result that giveBack passes to the application screen, and tvWeixin
		// shows it.
		edit.findViewById(R.id.tvConfirm).performClick();
		giveBack(apply, edit);
		assertEquals("xiaojie_wx", ((TextView) apply.findViewById(R.id.tvWeixin)).getText().toString());

		later();
		submit.performClick();
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// laySuccess appears only after the server accepts the application.
				return apply.findViewById(R.id.laySuccess).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("1", MySPUtil.getUserInfo().getApplyState()); // the answer's user info is stored at once

		// back on the me tab the application waits for review
		later();
		apply.findViewById(R.id.tvEnter).performClick();
		// tvEnter returns to MainAty with PARAMS 3, the same index that isCurrentFrg(3) uses for
		// the me tab.
		Intent back = shadowOf(apply).getNextStartedActivity();
		assertEquals(MainAty.class.getName(), back.getComponent().getClassName());
		assertEquals(3, back.getIntExtra("PARAMS", 0));
		// Handing the intent to the stopped main screen and resuming it refreshes the me tab,
		// whose switch then reads as under review.
		mainScreen.newIntent(back).restart().resume();
		waitText(main, R.id.tvSwitch, main.getString(R.string.an_anchor_verifying));
		UserInfo applied = MySPUtil.getUserInfo();
		assertEquals("1", applied.getApplyState());
		assertEquals("厦门市", applied.getCityName());
		assertEquals(MainAty.getBarList("446").get(0).getName(), applied.getCyberBarName());
		assertEquals(2, applied.getGameServerNum().intValue());
		assertEquals("xiaojie_wx", applied.getWechatAccount());
		assertEquals(4, applied.getFilePaths().size());
	}

	/** Picks the city at this row and column of the city screen's province list. */
	private static void pickCity(ApplyAnchorAty apply, int province, int city) {
		later();
		apply.findViewById(R.id.layCity).performClick();
		SelectCityAty screen = child(apply, SelectCityAty.class);
		ListView provinces = (ListView) screen.findViewById(R.id.cityList);
		// Each province row holds a grid of its cities; clicking a cell picks that city, and the
		// result goes back to apply.
		GridView cities = (GridView) provinces.getAdapter().getView(province, null, provinces).findViewById(R.id.grid);
		cities.getAdapter().getView(city, null, cities).findViewById(R.id.tvItem).performClick();
		giveBack(apply, screen);
	}

	@Test
	public void theBarIsChosenInTheCityAndAnotherCityDropsIt() throws Exception {
		meTab(backend, "13900000001");
		// ApplyAnchorAty is built directly, so no city has been chosen.
		ApplyAnchorAty apply = buildActivity(ApplyAnchorAty.class).setup().get();
		apply.findViewById(R.id.layPlace).performClick();
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
		// Along with the toast, the bar click starts the city screen for a result.
		assertEquals(SelectCityAty.class.getName(), startedForResult(apply).intent.getComponent().getClassName());

		pickCity(apply, 1, 1); // 福州市
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MainAty.getBarList("447") != null;
			}
		});
		later();
		apply.findViewById(R.id.layPlace).performClick();
		SelectPlaceAty place = child(apply, SelectPlaceAty.class);
		ListView bars = (ListView) place.findViewById(R.id.listView);
		assertEquals(MainAty.getBarList("447").size(), bars.getAdapter().getCount());
		bars.getAdapter().getView(0, null, bars).performClick();
		giveBack(apply, place);
		assertEquals(MainAty.getBarList("447").get(0).getName(), ((TextView) apply.findViewById(R.id.tvPlace)).getText().toString());

		// Keeps the current "446" list reference so the wait below can tell when a new answer
		// replaces it.
		final List<CyberBarInfo> cached = MainAty.getBarList("446");
		pickCity(apply, 1, 0); // 厦门市
		// Changing city after a bar was chosen resets the bar to the required placeholder and asks
		// for a new choice.
		assertEquals("修改了城市，请重新选择常驻网吧", ShadowToast.getTextOfLatestToast());
		assertEquals("必选", ((TextView) apply.findViewById(R.id.tvPlace)).getText().toString());
		// the bars asked for 厦门市 answer here, not as an error in the next test once this server has stopped
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MainAty.getBarList("446") != cached;
			}
		});
	}
}
