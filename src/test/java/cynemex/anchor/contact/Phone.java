package cynemex.anchor.contact;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import cynemex.anchor.common.utils.MySPUtil;

/** Test setup: the phone as a user who has not logged in yet holds it. */
public class Phone {
	/**
	 * Gives the phone a device id (LoginAty sends it; Robolectric's phone has none), and logs out
	 * a user whom an earlier test logged in: SPUtil keeps its preferences in a static field, which
	 * outlives the test's application.
	 */
	public static void loggedOut() {
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(tm).setDeviceId("860000000000001");
		MySPUtil.clearUserInfo();
	}
}
