/*
 * Shows the "my life" screen. actionStart opens it, and onCreate inflates aty_mylife. initUI sets
 * the title and a top-right post button, and adds a CommunityMainFragment with its back button
 * hidden into layContent. Tapping the top-right button opens the post-feed screen through
 * CommSkipUtils.
 */
package cynemex.anchor.life.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynemex.base.BaseAty;
import com.cynemex.community.CommSkipUtils;
import com.umeng.comm.ui.fragments.CommunityMainFragment;

import cynemex.anchor.contact.R;

public class MyLifeAty extends BaseAty {

	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, MyLifeAty.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_mylife);
		initUI(savedInstanceState);
	}

	private void initUI(Bundle savedInstanceState) {
		showTitle(R.string.an_mylife_title);
		showTopRight(R.string.an_postfeed_btn);
		// A recreated screen keeps the restored fragment.
		if (savedInstanceState == null) {
			CommunityMainFragment fragment = new CommunityMainFragment();
			fragment.setBackButtonVisibility(View.GONE);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.layContent, fragment).commit();
		}
	}

	@Override
	public void topRightClick(View v) {
		// ifPressed from BaseAty gates the jump; when it returns true, the tap is ignored.
		if (!ifPressed()) {
			CommSkipUtils.skipToPostFeedAty(this);
		}
	}
}
