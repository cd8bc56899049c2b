/*
 * Drives app start-up under Robolectric. The splash screen starts either the guide or the main
 * screen, depending on the first-run flag kept by FirstUtils. The guide's last page leads on to
 * the main screen, and the main screen then fetches the city list into MySPUtil. The Backend rule
 * answers the app's server calls in each test. The location test feeds its values through system
 * properties, which are JVM-wide, so it must clear them afterwards or they would reach later
 * tests.
 */
package cynemex.anchor.contact.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.cynemex.base.utils.FirstUtils;
import com.cynemex.base.utils.LocationUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.Screens;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void firstRunShowsTheGuideWhoseEnterButtonOpensTheMainScreen() {
		SplashAty splash = Robolectric.buildActivity(SplashAty.class).setup().get();
		// getNextStartedActivity returns the intent the splash fired, and the next screen is built
		// from that same intent, so it receives whatever extras the splash passed.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(GuideAty.class.getName(), next.getComponent().getClassName());

		GuideAty guide = Robolectric.buildActivity(GuideAty.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		assertEquals(3, pager.getAdapter().getCount());
		// Page 2 is the third and last of the three pages just counted; instantiateItem builds it
		// directly, so its enter button exists without scrolling the pager.
		View last = (View) pager.getAdapter().instantiateItem(pager, 2);
		last.findViewById(R.id.tvEnter).performClick();

		assertEquals(MainAty.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertFalse(FirstUtils.isFirst(guide));
	}

	@Test
	public void laterRunOpensTheHomeTabWithTheServersCityList() throws Exception {
		// Clearing the first-run flag before the splash is built is what sends it to MainAty
		// instead of GuideAty.
		FirstUtils.setNotFirst(RuntimeEnvironment.getApplication());
		SplashAty splash = Robolectric.buildActivity(SplashAty.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainAty.class.getName(), next.getComponent().getClassName());

		final MainAty main = Robolectric.buildActivity(MainAty.class, next).setup().get();
		assertEquals(true, MainAty.isCurrentFrg(0));
		// The city list arrives asynchronously from the backend, so the test waits for a non-empty
		// value before looking for the expected city in it.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !TextUtils.isEmpty(MySPUtil.getCityList(main));
			}
		});
		assertEquals(true, MySPUtil.getCityList(main).contains("厦门市"));
	}

	@Test
	public void aFailedLocationFixIsNotTakenForTheDevicesPosition() {
		System.setProperty("location.type", "62");
		System.setProperty("location.lat", "1.5");
		try {
			Screens.startMain();
			// Idling the main looper runs the callbacks posted during startMain before the stored
			// location is read.
			shadowOf(Looper.getMainLooper()).idle();
			LatLng fix = LocationUtils.getInstance().getMyLocation(null);
			// The test passes whether nothing was stored or a different latitude was stored; it
			// only requires that the injected 1.5 was not kept.
			assertTrue(fix == null || fix.latitude != 1.5);
		} finally {
			// Clearing happens in finally so that a failed assertion still removes both
			// properties.
			System.clearProperty("location.type");
			System.clearProperty("location.lat");
		}
	}
}
