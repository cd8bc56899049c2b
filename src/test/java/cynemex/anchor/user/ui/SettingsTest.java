/*
 * Walks through the settings screen opened from the me tab. It shows the image cache size and
 * clears it, turns push off, checks for updates, and opens the about screen, asserting each effect
 * on the views, MySPUtil or the file system.
 */
package cynemex.anchor.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cynemex.anchor.contact.Screens.*;

import android.widget.Switch;
import android.widget.TextView;

import com.cynemex.base.utils.MyBitmapUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void settingsShowAndClearTheImageCacheSwitchPushCheckForUpdatesAndOpenAbout() throws Exception {
		MainAty main = meTab(backend, "13900000001").get();
		// pictures the app cached earlier: 1.5 MB (with the few small ones of this run)
		File cached = new File(MyBitmapUtil.imgFilePath, "earlier.jpg");
		// Creates a 1536 KB file, which is 1.5 MB, in the app's image cache folder.
		cached.getParentFile().mkdirs();
		RandomAccessFile file = new RandomAccessFile(cached, "rw");
		file.setLength(1536 * 1024);
		file.close();

		main.findViewById(R.id.laySetting).performClick();
		SettingsAty settings = next(main, SettingsAty.class);
		TextView tvPic = (TextView) settings.findViewById(R.id.tvPic);
		String size = tvPic.getText().toString();
		// The pattern allows a second decimal digit for the small pictures this run also cached,
		// so it matches "1.5 MB" or "1.51 MB".
		assertTrue(size, size.matches("1\\.5\\d? MB"));
		settings.findViewById(R.id.layClean).performClick();
		assertEquals("已清除", ShadowToast.getTextOfLatestToast());
		assertEquals("0.0 MB", tvPic.getText().toString());
		assertFalse(cached.exists());

		Switch push = (Switch) settings.findViewById(R.id.swItem);
		assertTrue(push.isChecked());
		// Push starts on; one click turns it off, and the stored flag follows.
		push.performClick();
		assertFalse(MySPUtil.getPushOpen(settings));

		later();
		settings.findViewById(R.id.layNew).performClick();
		waitToast("已是最新版本");
		// layNew is not left selected after the up-to-date answer.
		assertFalse(settings.findViewById(R.id.layNew).isSelected());

		later();
		settings.findViewById(R.id.layAbout).performClick();
		AboutusAty about = next(settings, AboutusAty.class);
		assertTrue(((TextView) about.findViewById(R.id.tvVersion)).getText().toString().startsWith("V"));
	}
}
