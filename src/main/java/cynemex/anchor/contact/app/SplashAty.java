/*
 * Shows the splash layout briefly, then opens the guide screen when FirstUtils.isFirst is true and
 * the main screen otherwise.
 */
package cynemex.anchor.contact.app;

import android.os.Bundle;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.FirstUtils;

import cynemex.anchor.contact.R;

/**
 * 启动页：第一次打开进入引导页，否则进入主页
 */
public class SplashAty extends BaseAty {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_splash);
		if (FirstUtils.isFirst(this)) {
			GuideAty.actionStart(this);
		} else {
			MainAty.actionStart(this);
		}
		// Finishes after starting the next screen, so Back from that screen does not return to the
		// splash.
		finish();
	}
}
