/*
 * Edits every kind of field on MyCenterAty, the profile screen reached from the me tab.
 * openMyCenter logs in, selects a city and waits until MainAty has cached that city's bar list,
 * which the bar picker reads, then clicks the info row. Each edit opens a child screen, a dialog
 * or the gallery, hands the result back with giveBack or receiveResult, and then waits until the
 * new value reaches the user saved in MySPUtil, because saving goes through the backend.
 */
package cynemex.anchor.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cynemex.anchor.contact.Screens.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import cynemex.anchor.common.bean.CityInfo;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.user.bean.UserInfo;
import cynemex.anchor.user.ui.ApplyAnchorAty;
import cynemex.anchor.user.ui.EditAty;
import cynemex.anchor.user.ui.SelectGameServerAty;
import cynemex.anchor.yueta.ui.SelectPlaceAty;

@RunWith(RobolectricTestRunner.class)
public class MyCenterTest {
	@Rule
	public Backend backend = new Backend();

	private MyCenterAty openMyCenter(String mobile) throws Exception {
		MainAty main = meTab(backend, mobile).get();
		main.selectCity(new CityInfo("446", "厦门市")); // the city picked on the home tab, whose bars the app keeps
		// The bar list is fetched asynchronously after the city is selected, so the profile is
		// opened only once it is cached.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MainAty.getBarList("446") != null;
			}
		});
		main.findViewById(R.id.layInfo).performClick();
		return next(main, MyCenterAty.class);
	}

	@Test
	public void anAnchorEditsEachKindOfField() throws Exception {
		final MyCenterAty center = openMyCenter("13800000001");
		assertEquals("小鹿", text(center, R.id.tvNickname));
		assertEquals("林小鹿", text(center, R.id.tvName));
		assertEquals("厦门市", text(center, R.id.tvCity));
		assertEquals("3个", text(center, R.id.tvArea));

		// text fields through the editor: nickname, WeChat, intro
		int[] rows = { R.id.layNickname, R.id.layWeixin, R.id.layIntro };
		int[] shown = { R.id.tvNickname, R.id.tvWeixin, R.id.tvIntro };
		String[] values = { "鹿鹿", "lulu_2024", "只打排位" };
		// The three arrays line up by index: the row to click, the text view to check and the
		// value to type.
		for (int i = 0; i < rows.length; i++) {
			later();
			center.findViewById(rows[i]).performClick();
			EditAty edit = child(center, EditAty.class);
			((EditText) edit.findViewById(R.id.edit)).setText(values[i]);
			edit.findViewById(R.id.tvConfirm).performClick();
			giveBack(center, edit);
			waitText(center, shown[i], values[i]);
		}
		UserInfo saved = MySPUtil.getUserInfo();
		assertEquals("鹿鹿", saved.getNickName());
		assertEquals("lulu_2024", saved.getWechatAccount());
		assertEquals("只打排位", saved.getSignature());

		// birthday through the date picker
		later();
		center.findViewById(R.id.layBirth).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at zero, so month 4 is May and the label reads 1996-05-20.
		picker.updateDate(1996, 4, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitText(center, R.id.tvBirth, "1996-05-20");

		// sex: an anchor may not change it
		later();
		center.findViewById(R.id.tvMale).performClick();
		assertEquals("主播不能修改性别", ShadowToast.getTextOfLatestToast());

		// bar
		later();
		center.findViewById(R.id.layPlace).performClick();
		SelectPlaceAty place = child(center, SelectPlaceAty.class);
		ListView bars = (ListView) place.findViewById(R.id.listView);
		assertTrue(bars.getAdapter().getCount() > 1);
		bars.getAdapter().getView(1, null, bars).performClick();
		giveBack(center, place);
		// The saved bar id starts as "1", so the wait ends when picking the second row has changed
		// it on the server.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !"1".equals(MySPUtil.getUserInfo().getCyberBarId());
			}
		});
		assertEquals(MySPUtil.getUserInfo().getCyberBarName(), text(center, R.id.tvPlace));

		// game servers (nothing chosen earlier in this process)
		ApplyAnchorAty.selectServerList.clear();
		later();
		center.findViewById(R.id.layArea).performClick();
		SelectGameServerAty servers = child(center, SelectGameServerAty.class);
		ListView groups = (ListView) servers.findViewById(R.id.areaList);
		GridView grid = (GridView) groups.getAdapter().getView(0, null, groups).findViewById(R.id.grid);
		// Cells 3 and 4 of the first group make two servers, hence the "2个" label and the saved
		// count of 2.
		grid.getAdapter().getView(3, null, grid).findViewById(R.id.tvItem).performClick();
		grid.getAdapter().getView(4, null, grid).findViewById(R.id.tvItem).performClick();
		servers.findViewById(R.id.tvSure).performClick();
		giveBack(center, servers);
		assertEquals("2个", text(center, R.id.tvArea));
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MySPUtil.getUserInfo().getGameServerNum() == 2;
			}
		});

		// avatar: gallery, then the system crop hands back a bitmap
		File image = smallImage();
		final String oldAvatar = MySPUtil.getAvatar();
		later();
		center.findViewById(R.id.layAvatar).performClick();
		pickFromGallery(center, image);
		// The crop screen is started for a result after the gallery pick, and the test expects
		// request code 5003.
		ShadowActivity.IntentForResult crop = startedForResult(center);
		assertEquals(5003, crop.requestCode);
		// The crop result is faked by putting a bitmap decoded from the same file into the data
		// extra.
		shadowOf(center).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", BitmapFactory.decodeFile(image.getPath())));
		// The saved avatar changes only after the upload finishes, so the test waits for that
		// before checking the toast.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !oldAvatar.equals(MySPUtil.getAvatar());
			}
		});
		assertEquals(center.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());

		// a life picture
		final String oldPic = MySPUtil.getUserInfo().getFilePaths().get(0).getPicPath();
		later();
		GridView pics = (GridView) center.findViewById(R.id.picGrid);
		// Clicking the first picture cell starts the gallery pick that replaces that picture.
		pics.getAdapter().getView(0, null, pics).findViewById(R.id.imgItem).performClick();
		pickFromGallery(center, image);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !oldPic.equals(MySPUtil.getUserInfo().getFilePaths().get(0).getPicPath());
			}
		});
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theEditorRefusesEmptyTextAndEmoji() throws Exception {
		MyCenterAty center = openMyCenter("13800000001");
		center.findViewById(R.id.layIntro).performClick();
		EditAty edit = child(center, EditAty.class);
		EditText text = (EditText) edit.findViewById(R.id.edit);
		// Text made only of spaces counts as empty and gets the prompt to enter an intro.
		text.setText("   ");
		edit.findViewById(R.id.tvConfirm).performClick();
		assertEquals("请输入简介", ShadowToast.getTextOfLatestToast());
		later();
		// The surrogate pair forms one emoji, which the editor refuses while staying open.
		text.setText("周末见\uD83D\uDE00");
		edit.findViewById(R.id.tvConfirm).performClick();
		assertEquals("不支持输入Emoji表情符号", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}
}
