/*
 * Checks the screens that host the community feed. A feed posted through the static
 * Backend.postFeed appears in MyLifeAty's list. MyLifeAty and MyLifeAtyOld both open
 * PostFeedActivity from their top-right action. Recreating MyLifeAty keeps a single community
 * fragment.
 */
package cynemex.anchor.life.ui;

import static cynemex.anchor.contact.Screens.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.ui.activities.PostFeedActivity;
import com.umeng.comm.ui.fragments.CommunityMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;

@RunWith(RobolectricTestRunner.class)
public class LifeTest {

	@Test
	public void myLifeScreensShowTheCommunityFeedAndTheirTopRightOpensThePostScreen() {
		Backend.postFeed("3", "阿柒", "今天上王者了");

		ActivityController<MyLifeAty> controller = Robolectric.buildActivity(MyLifeAty.class).setup();
		MyLifeAty life = controller.get();
		// Idling lets the fragment finish loading its feed before the list is searched.
		shadowOf(Looper.getMainLooper()).idle();
		// The feed list sits inside the community fragment under layContent, so it is found by
		// searching for a ListView rather than by id.
		ListView feeds = find(life.findViewById(R.id.layContent), ListView.class, null);
		assertEquals("今天上王者了", ((FeedItem) feeds.getAdapter().getItem(0)).text);
		life.topRightClick(null);
		assertEquals(PostFeedActivity.class.getName(),
				shadowOf(life).getNextStartedActivity().getComponent().getClassName());
		// 转屏重建: 恢复的社区页留下, 不再叠一个
		controller.recreate();
		// Recreation restores fragments from saved state, so a count of 1 shows that the screen
		// reuses the restored fragment instead of adding another.
		assertEquals(1, communityFragments(controller.get()));

		MyLifeAtyOld old = Robolectric.buildActivity(MyLifeAtyOld.class).setup().get();
		old.topRightClick(null);
		assertEquals(PostFeedActivity.class.getName(),
				shadowOf(old).getNextStartedActivity().getComponent().getClassName());
	}

	/** How many community fragments the screen holds. */
	public static int communityFragments(FragmentActivity aty) {
		// Counts every CommunityMainFragment the support fragment manager holds, so a duplicate
		// stacked on recreate would make the result 2.
		int count = 0;
		for (Fragment f : aty.getSupportFragmentManager().getFragments()) {
			count += f instanceof CommunityMainFragment ? 1 : 0;
		}
		return count;
	}
}
