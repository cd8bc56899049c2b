/*
 * Checks how the app and the community SDK meet. A logged-in anchor posts from the life tab and
 * finds the post in the all-feeds list and in her own feed from the me tab. Logging in also logs
 * in to the community with the app's user data and tells the server that id, and logging out from
 * the me tab leaves the community. A visitor can read feeds but is sent to the login screen when
 * replying.
 */
package cynemex.anchor.contact.app;

import static cynemex.anchor.contact.Screens.find;
import static cynemex.anchor.contact.Screens.fragment;
import static cynemex.anchor.contact.Screens.later;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.comm.ui.activities.PostFeedActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.comm.ui.fragments.AllFeedsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.me.ui.FrgMe;
import cynemex.anchor.user.ui.LoginAty;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
	@Rule
	public Backend backend = new Backend();


	@Test
	public void anAnchorPostsAFeedThatShowsOnTheLifeTabAndInHerOwnFeed() throws Exception {
		// The main screen is built before the login, so what is checked is the login's effect on
		// tabs already open.
		ActivityController<MainAty> controller = Robolectric.buildActivity(MainAty.class).setup();
		MainAty main = controller.get();
		backend.login("13800000002");
		shadowOf(Looper.getMainLooper()).idle();

		main.findViewById(R.id.layLife).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View post = main.findViewById(R.id.layPostFeed);
		// The post button shows for a logged-in user; the visitor test below sees it GONE.
		assertEquals(View.VISIBLE, post.getVisibility());
		post.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PostFeedActivity.class.getName(), next.getComponent().getClassName());

		PostFeedActivity poster = Robolectric.buildActivity(PostFeedActivity.class, next).setup().get();
		// The SDK's screen is searched by view type and by the button's text; the first EditText
		// found is the text field.
		find(poster.getWindow().getDecorView(), EditText.class, null).setText("周六下午约战");
		find(poster.getWindow().getDecorView(), TextView.class, "发布").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(true, poster.isFinishing());

		// Pausing and resuming the main screen has the all-feeds list show the new post when it is
		// read below.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		ListView feeds = find(fragment(main, AllFeedsFragment.class).getView(), ListView.class, null);
		FeedItem first = (FeedItem) feeds.getAdapter().getItem(0);
		assertEquals("周六下午约战", first.text);
		assertEquals("糖糖", first.creator.name);

		// The double-tap guard must pass after the earlier taps, or the me tab tap would not
		// count.
		later();
		main.findViewById(R.id.layMe).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The me tab has its own layLife row, so it is looked up in FrgMe's view rather than in
		// the activity's.
		fragment(main, FrgMe.class).getView().findViewById(R.id.layLife).performClick();
		next = shadowOf(main).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
		UserInfoActivity mine = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView myFeeds = find(mine.getWindow().getDecorView(), ListView.class, null);
		// Exactly one feed: the anchor's own list holds only this post.
		assertEquals(1, myFeeds.getAdapter().getCount());
		assertEquals("周六下午约战", ((FeedItem) myFeeds.getAdapter().getItem(0)).text);
	}

	@Test
	public void loggingInLogsInToTheCommunityAndTellsTheServerTheIdAndLoggingOutLeavesIt() throws Exception {
		MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
		backend.login("13800000004");
		// The community login runs after the app login answers, so the test waits until the server
		// has recorded the community id.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return backend.server.communityUid("13800000004") != null;
			}
		});
		CommUser me = CommConfig.getConfig().loginedUser;
		assertEquals("4", backend.server.communityUid("13800000004"));
		assertEquals("4", me.id);
		assertEquals("橙子", me.name);
		assertEquals(MySPUtil.getAvatar(), me.iconUrl);
		// The community token must also be saved in the WSQ preferences under wsqToken.
		assertEquals(me.token, main.getSharedPreferences("WSQ", 0).getString("wsqToken", null));

		main.findViewById(R.id.layMe).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		fragment(main, FrgMe.class).getView().findViewById(R.id.tvLogout).performClick();
		// Confirms the logout in the dialog that the logout tap opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.comfirm_btn).performClick();
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !CommonUtils.isLogin(RuntimeEnvironment.getApplication());
			}
		});
	}

	@Test
	public void aVisitorWhoRepliesToAFeedIsAskedToLogIn() throws Exception {
		// Posting as another user logs the SDK in as them; logging out afterwards leaves this app
		// as a visitor.
		Backend.postFeed("5", "夏天", "新手求带");
		CommunityFactory.getCommSDK(RuntimeEnvironment.getApplication()).logout(RuntimeEnvironment.getApplication(), Backend.NO_ANSWER);
		shadowOf(Looper.getMainLooper()).idle();

		MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
		main.findViewById(R.id.layLife).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, main.findViewById(R.id.layPostFeed).getVisibility());
		ListView feeds = find(fragment(main, AllFeedsFragment.class).getView(), ListView.class, null);
		assertEquals("新手求带", ((FeedItem) feeds.getAdapter().getItem(0)).text);
		// Taps item 0 with a freshly made row view, which must start the feed detail screen.
		feeds.performItemClick(feeds.getAdapter().getView(0, null, feeds), 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(FeedDetailActivity.class.getName(), next.getComponent().getClassName());

		FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, next).setup().get();
		find(detail.getWindow().getDecorView(), EditText.class, null).setText("我来");
		find(detail.getWindow().getDecorView(), TextView.class, "评论").performClick();
		// No looper pass is needed: the toast and the login start are checked right after the tap.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginAty.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

}
