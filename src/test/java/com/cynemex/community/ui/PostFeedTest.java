/*
 * Drives the app's own post screen after a login through the login screen. It checks the counter
 * of characters left and the submit button's selected state, then checks that a submitted text
 * reaches the community SDK's latest feeds under the logged-in user's name.
 */
package com.cynemex.community.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;

@RunWith(RobolectricTestRunner.class)
public class PostFeedTest {
	@Rule
	public Backend backend = new Backend();


	@Test
	public void theAppsOwnPostScreenCountsDownAndPostsTheTextToTheCommunity() throws Exception {
		backend.login("13800000006");
		PostFeedAty aty = Robolectric.buildActivity(PostFeedAty.class).setup().get();
		EditText edText = (EditText) aty.findViewById(R.id.edText);
		TextView tvCnt = (TextView) aty.findViewById(R.id.tvCnt);
		TextView tvSubmit = (TextView) aty.findViewById(R.id.tvSubmit);
		assertEquals("150", tvCnt.getText().toString());
		assertEquals(false, tvSubmit.isSelected());

		// This builds 151 copies of one character, but the field keeps only 150, so the counter
		// falls to 0.
		edText.setText(new String(new char[151]).replace('\0', '哈'));
		assertEquals(150, edText.getText().length());
		assertEquals("0", tvCnt.getText().toString());
		// Replacing the text with four characters leaves 150 - 4 = 146 and makes submit selected.
		edText.setText("上分上分");
		assertEquals("146", tvCnt.getText().toString());
		assertEquals(true, tvSubmit.isSelected());
		tvSubmit.performClick();
		// Runs the main looper so the post's answer is handled before the feeds are fetched.
		shadowOf(Looper.getMainLooper()).idle();

		final List<FeedItem> feeds = new ArrayList<FeedItem>();
		// Reads back through the community SDK; the callback collects the fetched feeds, and the
		// first one must be this post.
		CommunityFactory.getCommSDK(aty).fetchLastestFeeds(new Listeners.SimpleFetchListener<FeedsResponse>() {
			public void onComplete(FeedsResponse response) {
				feeds.addAll(response.result);
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("上分上分", feeds.get(0).text);
		assertEquals("Mia", feeds.get(0).creator.name);
	}
}
