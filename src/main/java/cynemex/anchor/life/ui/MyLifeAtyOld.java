/*
 * Shows the same layout, title and post button as MyLifeAty but adds no fragment, so the content
 * area holds only what aty_mylife declares.
 */
package cynemex.anchor.life.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynemex.base.BaseAty;
import com.cynemex.community.CommSkipUtils;

import cynemex.anchor.contact.R;

public class MyLifeAtyOld extends BaseAty {

	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, MyLifeAtyOld.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_mylife);
		initUI();
	}

	private void initUI() {
		showTitle(R.string.an_mylife_title);
		showTopRight(R.string.an_postfeed_btn);
	}

	@Override
	public void topRightClick(View v) {
		// A true result from ifPressed drops the tap; otherwise the post-feed screen opens.
		if (!ifPressed()) {
			CommSkipUtils.skipToPostFeedAty(this);
		}
	}
}
