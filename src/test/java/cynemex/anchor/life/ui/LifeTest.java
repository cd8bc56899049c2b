package cynemex.anchor.life.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.ui.activities.PostFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cynemex.anchor.contact.R;

@RunWith(RobolectricTestRunner.class)
public class LifeTest {

	@Test
	public void myLifeScreensShowTheCommunityFeedAndTheirTopRightOpensThePostScreen() {
		CommUser author = new CommUser();
		author.id = "3";
		author.name = "阿柒";
		CommunityFactory.getCommSDK(RuntimeEnvironment.getApplication()).loginToUmengServer(
				RuntimeEnvironment.getApplication(), author, new LoginListener() {
					public void onStart() {
					}

					public void onComplete(int stCode, CommUser user) {
					}
				});
		FeedItem feed = new FeedItem();
		feed.text = "今天上王者了";
		CommunityFactory.getCommSDK(RuntimeEnvironment.getApplication()).postFeed(feed,
				new Listeners.SimpleFetchListener<FeedItemResponse>() {
					public void onComplete(FeedItemResponse response) {
					}
				});
		shadowOf(Looper.getMainLooper()).idle();

		MyLifeAty life = Robolectric.buildActivity(MyLifeAty.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView feeds = (ListView) find(life.findViewById(R.id.layContent));
		assertEquals("今天上王者了", ((FeedItem) feeds.getAdapter().getItem(0)).text);
		life.topRightClick(null);
		assertEquals(PostFeedActivity.class.getName(),
				shadowOf(life).getNextStartedActivity().getComponent().getClassName());

		MyLifeAtyOld old = Robolectric.buildActivity(MyLifeAtyOld.class).setup().get();
		old.topRightClick(null);
		assertEquals(PostFeedActivity.class.getName(),
				shadowOf(old).getNextStartedActivity().getComponent().getClassName());
	}

	/** The first list under root, depth first. */
	private static View find(View root) {
		if (root instanceof ListView) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
