package cynemex.anchor.life.ui;

import static cynemex.anchor.contact.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.ui.activities.PostFeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;

@RunWith(RobolectricTestRunner.class)
public class LifeTest {

	@Test
	public void myLifeScreensShowTheCommunityFeedAndTheirTopRightOpensThePostScreen() {
		Backend.postFeed("3", "阿柒", "今天上王者了");

		MyLifeAty life = Robolectric.buildActivity(MyLifeAty.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView feeds = find(life.findViewById(R.id.layContent), ListView.class, null);
		assertEquals("今天上王者了", ((FeedItem) feeds.getAdapter().getItem(0)).text);
		life.topRightClick(null);
		assertEquals(PostFeedActivity.class.getName(),
				shadowOf(life).getNextStartedActivity().getComponent().getClassName());

		MyLifeAtyOld old = Robolectric.buildActivity(MyLifeAtyOld.class).setup().get();
		old.topRightClick(null);
		assertEquals(PostFeedActivity.class.getName(),
				shadowOf(old).getNextStartedActivity().getComponent().getClassName());
	}
}
