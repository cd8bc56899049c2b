/*
 * Tests PhotoAty, the profile screen reached after a first login. The nickname comes back from
 * EditAty, sex and birthday are set on the screen, and the avatar goes from the gallery or camera
 * to the cropper and then to an upload that the server serves back. After submitting, MySPUtil
 * holds the trimmed nickname, the sex and the birthday, and the me tab opens without another
 * login. A last test shows that EditAty refuses a blank nickname or one with an emoji and stays
 * open.
 */
package cynemex.anchor.user.ui;

import static cynemex.anchor.contact.Screens.child;
import static cynemex.anchor.contact.Screens.click;
import static cynemex.anchor.contact.Screens.giveBack;
import static cynemex.anchor.contact.Screens.pickFromGallery;
import static cynemex.anchor.contact.Screens.smallImage;
import static cynemex.anchor.contact.Screens.startMain;
import static cynemex.anchor.contact.Screens.startedForResult;
import static cynemex.anchor.contact.Screens.waitFinished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.concurrent.Callable;

import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void newUserCompletesTheProfileAndLandsOnTheMainScreenLoggedIn() throws Exception {
		MainAty main = startMain();
		// Logs in with a new number; LoginAty's next started intent builds PhotoAty.
		LoginAty login = backend.login("13712340001");
		PhotoAty photo = Robolectric.buildActivity(PhotoAty.class, shadowOf(login).getNextStartedActivity()).setup().get();

		// nickname through EditAty
		click(photo.findViewById(R.id.layName));
		EditAty edit = child(photo, EditAty.class);
		((EditText) edit.findViewById(R.id.edit)).setText(" 小雨 ");
		// The name is typed with spaces around it; the stored nickname is later checked without
		// them.
		click(edit.findViewById(R.id.tvConfirm));
		// EditAty answers with result code 51, which giveBack passes on to PhotoAty.
		assertEquals(51, shadowOf(edit).getResultCode());
		giveBack(photo, edit);

		// sex and birthday
		click(photo.findViewById(R.id.tvFemale));
		click(photo.findViewById(R.id.layBirthday));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months count from 0, so 5 is June, and Calendar.MONTH reads it back as
		// 5.
		picker.updateDate(1995, 5, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// avatar: picked from the gallery, cropped, uploaded
		File picture = smallImage();
		click(photo.findViewById(R.id.imgAvatar));
		pickFromGallery(photo, picture);
		// The gallery pick leads straight to a crop request with code 5003 whose data is the
		// picked file's URI.
		ShadowActivity.IntentForResult crop = startedForResult(photo);
		assertEquals(5003, crop.requestCode);
		assertEquals(Uri.fromFile(picture), crop.intent.getData());
		// The crop result carries the bitmap in the "data" extra, decoded here from the same file.
		shadowOf(photo).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", BitmapFactory.decodeFile(picture.getPath())));
		// The upload runs in the background; MySPUtil's avatar stays empty until the server
		// answers.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !TextUtils.isEmpty(MySPUtil.getAvatar());
			}
		});
		// The saved avatar address must return 200 and a picture that decodes with a non-zero
		// width.
		HttpURLConnection avatar = (HttpURLConnection) new URL(MySPUtil.getAvatar()).openConnection();
		assertEquals(200, avatar.getResponseCode());
		assertTrue(BitmapFactory.decodeStream(avatar.getInputStream()).getWidth() > 0);

		click(photo.findViewById(R.id.btnSubmit));
		waitFinished(photo);
		assertEquals("小雨", MySPUtil.getNickName());
		assertEquals("0", MySPUtil.getSex());
		Calendar born = Calendar.getInstance();
		born.setTimeInMillis(MySPUtil.getBirthday());
		assertEquals(1995, born.get(Calendar.YEAR));
		assertEquals(5, born.get(Calendar.MONTH));

		// Empties the queue of started screens so the check below sees only what the me tab click
		// starts.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// forget the screens started so far
		}
		click(main.findViewById(R.id.layMe));
		// With the profile complete, the me tab (fragment 3) is shown and no login screen is
		// started.
		assertTrue(MainAty.isCurrentFrg(3));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aPhotoFromTheCameraGoesToTheCropper() throws Exception {
		PhotoAty photo = Robolectric.buildActivity(PhotoAty.class).setup().get();
		click(photo.findViewById(R.id.imgAvatar));
		// Item 0 of the picture source dialog is the camera, which is requested with code 1 and an
		// EXTRA_OUTPUT file.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult camera = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals(1, camera.requestCode);
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 64x64 JPEG at the camera's output path, so the cropper gets a real file.
		FileOutputStream out = new FileOutputStream(output.getPath());
		Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The camera result has no data; the crop request carries the screen's own output URI
		// instead.
		shadowOf(photo).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals(5003, crop.requestCode);
		assertEquals(output, crop.intent.getData());
	}

	@Test
	public void theNicknameEditorRefusesAnEmptyNameOrEmoji() {
		// CONFIG 0 opens the editor for the nickname, as the "请输入昵称" toast shows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAty.class).putExtra("CONFIG", 0);
		EditAty edit = Robolectric.buildActivity(EditAty.class, intent).setup().get();
		EditText text = (EditText) edit.findViewById(R.id.edit);
		text.setText("   ");
		click(edit.findViewById(R.id.tvConfirm));
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		// The surrogate pair appended to a valid name is an emoji, which the editor refuses.
		text.setText("小雨\uD83D\uDE00");
		click(edit.findViewById(R.id.tvConfirm));
		assertEquals("不支持输入Emoji表情符号", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}
}
