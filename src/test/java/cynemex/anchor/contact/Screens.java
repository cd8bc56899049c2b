/*
 * Helpers that move through screens as the user and the system would. Started activities are read
 * off the starting activity's shadow and built with Robolectric. Taps are followed by later(), so
 * the app's 400 ms double-tap guard lets the next tap through. The wait helpers all go through
 * Backend.waitFor, running the main looper until a view text, a finished screen, a toast or a
 * dialog appears. Results of child screens are handed back by hand with giveBack, or with
 * pickFromGallery for the gallery.
 */
package cynemex.anchor.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.utils.FirstUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.contact.app.SplashAty;
import cynemex.anchor.me.ui.FrgMe;

/** Moves between screens in tests as the user and the system would. */
public class Screens {

	/** A later run from the launcher: the splash screen opens the main screen. */
	public static MainAty startMain() {
		// Marking the app as already run makes the splash screen start the main screen instead of
		// the guide that StartApp's first run reaches.
		FirstUtils.setNotFirst(RuntimeEnvironment.getApplication());
		Intent next = shadowOf(Robolectric.buildActivity(SplashAty.class).setup().get()).getNextStartedActivity();
		return Robolectric.buildActivity(MainAty.class, next).setup().get();
	}

	/** Logs in and opens the main screen on the me tab. */
	public static ActivityController<MainAty> meTab(Backend backend, String mobile) throws Exception {
		backend.login(mobile);
		ActivityController<MainAty> main = Robolectric.buildActivity(MainAty.class, new Intent().putExtra("CONFIG", true)).setup();
		// Shows FrgMe. The wait below holds until it shows the stored nickname, so the logged-in
		// user's data has arrived.
		main.get().findViewById(R.id.layMe).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the home tab's anchor cells also hold a tvName: look in the me tab's own view
		waitText(fragment(main.get(), FrgMe.class).getView(), R.id.tvName, MySPUtil.getNickName());
		return main;
	}

	/** Logs in, opens the me tab and taps the row; answers what the row starts. */
	public static Intent fromMeTab(Backend backend, String mobile, int row) throws Exception {
		MainAty main = meTab(backend, mobile).get();
		main.findViewById(row).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** Lets the 400 ms guard against double taps pass. */
	public static void later() {
		// Runs 500 ms of looper time, more than the 400 ms guard, so any delayed work due within
		// that span runs as well.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** A tap, then the guard against a second tap passes. */
	public static void click(View view) {
		view.performClick();
		later();
	}

	/** The screen the last tap started, built and shown. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails with both class names if the last start was for another screen.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** What the last tap started for a result (also taken off the list of started screens). */
	public static ShadowActivity.IntentForResult startedForResult(Activity from) {
		shadowOf(from).getNextStartedActivity();
		return shadowOf(from).getNextStartedActivityForResult();
	}

	/** The screen the last tap started for a result, built and shown. */
	public static <T extends Activity> T child(Activity from, Class<T> type) {
		Intent intent = startedForResult(from).intent;
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the finished child's result back to the screen that started it; answers the result. */
	public static Intent giveBack(Activity from, Activity child) {
		ShadowActivity shadow = shadowOf(child);
		assertTrue(child.isFinishing());
		// Delivers the child's result code and data to the starting screen; the child must already
		// have finished, so it has set its result.
		shadowOf(from).receiveResult(new Intent(from, child.getClass()), shadow.getResultCode(), shadow.getResultIntent());
		return shadow.getResultIntent();
	}

	/** A real small picture on the device. */
	public static File smallImage() throws Exception {
		File file = File.createTempFile("picked", ".png");
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		// One pixel per column along a diagonal that wraps at the image's 48 rows (x = 50 lands on
		// y = 2), so the PNG is not blank.
		for (int x = 0; x < 64; x++) {
			img.setRGB(x, x % 48, 0xff8040);
		}
		ImageIO.write(img, "png", file);
		return file;
	}

	/** Chooses the gallery in the camera/gallery chooser and hands the picture back as the gallery would. */
	public static void pickFromGallery(Activity aty, File image) {
		later();
		// Item index 1 is the chooser's second entry. Its pick intent must be ACTION_PICK, and the
		// file's URI comes back with RESULT_OK.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = startedForResult(aty);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(aty).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	public static String text(Activity aty, int id) {
		return text(aty.getWindow().getDecorView(), id);
	}

	public static void waitText(Activity aty, int id, String text) throws Exception {
		waitText(aty.getWindow().getDecorView(), id, text);
	}

	public static void waitText(final View root, final int id, final String text) throws Exception {
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				TextView view = (TextView) root.findViewById(id);
				// A missing view counts as not yet shown rather than failing, so screens still
				// loading can be waited on.
				return view != null && text.equals(view.getText().toString());
			}
		});
	}

	public static void waitFinished(final Activity aty) throws Exception {
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return aty.isFinishing();
			}
		});
	}

	public static void waitToast(final String text) throws Exception {
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Compares with the latest toast only, so a matching toast followed by another one
				// does not count.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The first view of the type (with that text, if given) under root, depth first. */
	public static <T extends View> T find(View root, Class<T> type, String text) {
		// The search checks the root before its children. When text is given, the type must be a
		// TextView kind, because root is cast to TextView.
		if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		// Null when no view under root matches.
		return null;
	}

	/** The dialog once one shows. */
	public static Dialog waitDialog() throws Exception {
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Only a dialog still showing counts, so one dismissed earlier does not end the
				// wait.
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	/** The activity's fragment of that type. */
	public static <T extends Fragment> T fragment(FragmentActivity aty, Class<T> type) {
		// The first fragment of the type in the manager's list wins.
		for (Fragment f : aty.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}
}
