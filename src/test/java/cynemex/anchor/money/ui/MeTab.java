package cynemex.anchor.money.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cynemex.base.utils.FirstUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;

/** Test steps shared by the money tests: log in, open the main screen's me tab and tap a menu row. */
class MeTab {
	/** Logs in, opens the me tab, taps the row and gives the screen it starts. */
	static Intent tap(Backend backend, String mobile, int row) throws Exception {
		backend.login(mobile);
		FirstUtils.setNotFirst(RuntimeEnvironment.getApplication());
		MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
		main.findViewById(R.id.layMe).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(row).performClick();
		return shadowOf(main).getNextStartedActivity();
	}
}
