/*
 * Walks the first run against the test server, from the splash screen through the guide pages to
 * the main screen, and writes a PNG of each screen into target/. Native graphics mode lets the
 * views draw real pixels into the bitmaps.
 */
package cynemex.anchor.contact.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;

/**
 * The README's start command: starts the server stand-in, launches SplashAty through MyApplication as Android would,
 * follows the first run through the guide to the main screen, and writes a PNG of each screen into target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void start() throws Exception {
		SplashAty splash = Robolectric.buildActivity(SplashAty.class).setup().get();
		save(splash, "1-splash");
		Intent next = shadowOf(splash).getNextStartedActivity();
		GuideAty guide = Robolectric.buildActivity(GuideAty.class, next).setup().get();
		save(guide, "2-guide");
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		// Jumps straight to the third page without animation.
		pager.setCurrentItem(2, false);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		save(guide, "3-guide-last");
		// Tries every page the pager holds as a child and taps each enter button that is visible.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View enter = pager.getChildAt(i).findViewById(R.id.tvEnter);
			if (enter.getVisibility() == View.VISIBLE) {
				enter.performClick();
			}
		}
		final MainAty main = Robolectric.buildActivity(MainAty.class, shadowOf(guide).getNextStartedActivity()).setup().get();
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The main screen has loaded the city list from the server once the list is saved
				// in the preferences.
				return !TextUtils.isEmpty(MySPUtil.getCityList(main));
			}
		});
		// After one more second, the always-true condition runs the main looper once, so answers
		// that came in meanwhile are shown before the screenshot.
		Thread.sleep(1000);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return true;
			}
		});
		save(main, "4-main");
		System.out.println("City list from the server stand-in: " + MySPUtil.getCityList(main));
	}

	private static void save(Activity aty, String name) throws Exception {
		View root = aty.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size and is written at PNG quality 100.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen " + name + ": target/screen-" + name + ".png");
	}
}
