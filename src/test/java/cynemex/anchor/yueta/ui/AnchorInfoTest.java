/*
 * Robolectric tests of the anchor profile screen, reached either from a cell in the home grid or
 * started directly with an anchor id. The Backend rule supplies server data, logins and posted
 * feeds. Each step follows one pattern: click a view, take the Intent that the activity's shadow
 * recorded, build the target activity from that Intent, then poll with Backend.waitFor until the
 * asynchronous load shows. The last test hosts AnchorFeedsFragment alone and checks that its list
 * survives a save and restore of state.
 */
package cynemex.anchor.yueta.ui;

import static cynemex.anchor.contact.Screens.find;
import static cynemex.anchor.contact.Screens.fragment;
import static cynemex.anchor.contact.Screens.startMain;
import static cynemex.anchor.contact.Screens.text;
import static cynemex.anchor.contact.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cynemex.anchor.common.bean.EvaluateInfo;
import cynemex.anchor.common.ui.EvaluateListAty;
import cynemex.anchor.common.ui.OriginalImgAty;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.home.bean.AnchorInfo;
import cynemex.anchor.life.ui.LifeTest;
import cynemex.anchor.user.ui.LoginAty;

@RunWith(RobolectricTestRunner.class)
public class AnchorInfoTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void tappingAnAnchorShowsHerProfileEvaluationsAndAPictureFullSize() throws Exception {
		final AnchorInfoActivity info = openProfileOf(1); // 厦门市: 阿柒, 小鹿, 糖糖
		assertEquals("小鹿", text(info, R.id.tvName));
		assertEquals("等级：达人", text(info, R.id.tvGrade));
		assertEquals("¥60/时", text(info, R.id.tvPrice));
		assertEquals("(2人评价)", text(info, R.id.tvNum));
		assertEquals("星际网咖(中山路店)", text(info, R.id.tvPlace));
		assertEquals("约她 (60/时)", text(info, R.id.tvYue));
		// on the default screen 约她 stays whole below the scrolling info block, and the feed gets room
		View yue = info.findViewById(R.id.tvYue);
		int[] at = new int[2];
		yue.getLocationInWindow(at);
		// The button must fit fully inside the window: its top in window coordinates plus its
		// height may not pass the decor view's height. Height is checked first because a
		// zero-height view would pass the bounds check trivially.
		assertTrue(yue.getHeight() > 0 && at[1] + yue.getHeight() <= info.getWindow().getDecorView().getHeight());
		assertTrue(info.findViewById(R.id.layContent).getHeight() > 0);
		GridView servers = (GridView) info.findViewById(R.id.grid);
		assertEquals(3, servers.getAdapter().getCount());

		// The click only records an Intent on the shadow, so the evaluation screen is built by
		// hand from that Intent.
		info.findViewById(R.id.layEvaluate).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(EvaluateListAty.class.getName(), next.getComponent().getClassName());
		EvaluateListAty evaluations = Robolectric.buildActivity(EvaluateListAty.class, next).setup().visible().get();
		final ListView list = (ListView) evaluations.findViewById(R.id.refreshList);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The list's adapter is wrapped in a HeaderViewListAdapter, so the wrapped
				// adapter's count excludes headers and footers and should match the "(2人评价)" shown
				// on the profile.
				return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2;
			}
		});
		EvaluateInfo newest = (EvaluateInfo) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(0);
		assertEquals("很耐心，下次还约", newest.getContent());
		assertEquals("4.5", text(evaluations, R.id.tvScore));
		assertEquals("2人评分", text(evaluations, R.id.tvNum));

		GridView pictures = (GridView) info.findViewById(R.id.picGrid);
		assertEquals(View.VISIBLE, info.findViewById(R.id.layPics).getVisibility());
		assertEquals(4, pictures.getAdapter().getCount());
		// getView with a null convertView inflates a fresh cell rather than reusing one on screen,
		// and clicking its image must start OriginalImgAty.
		pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.imgItem).performClick();
		next = shadowOf(info).getNextStartedActivity();
		assertEquals(OriginalImgAty.class.getName(), next.getComponent().getClassName());
		// Only the suffix is compared because the host and port in front of it depend on where the
		// backend is listening.
		assertTrue(next.getStringExtra("PARAMS").endsWith("/upload/a1_1.png"));
		OriginalImgAty original = Robolectric.buildActivity(OriginalImgAty.class, next).setup().get();
		final ImageView img = (ImageView) original.findViewById(R.id.img);
		// The full-size picture loads asynchronously, so the test waits for a drawable instead of
		// checking right away.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return img.getDrawable() != null;
			}
		});
	}

	@Test
	public void bookingFromTheProfilePassesTheSameChecksAsTheGrid() throws Exception {
		AnchorInfoActivity info = openProfileOf(2);
		info.findViewById(R.id.tvYue).performClick();
		// Nobody is logged in yet, so booking goes to the login screen first.
		assertEquals(LoginAty.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());

		backend.login("13800000001"); // 主播身份不能约
		info.findViewById(R.id.tvYue).performClick();
		assertEquals(info.getString(R.string.an_anchor_notice), ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity removes the entry it returns, so null here shows that the
		// anchor's click started nothing new.
		assertNull(shadowOf(info).getNextStartedActivity());

		backend.login("13900000001"); // 换成玩家
		final Context context = info;
		// After switching to the player account, the anchor flag stored in preferences clears only
		// later. Clicking before it clears would still get the anchor notice.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !MySPUtil.isPassedAnchor(context);
			}
		});
		info.findViewById(R.id.tvYue).performClick();
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(YueAty.class.getName(), next.getComponent().getClassName());
		// The booking screen receives the profile's anchor as a serialized AnchorInfo under
		// PARAMS.
		assertEquals("2", ((AnchorInfo) next.getSerializableExtra("PARAMS")).getId());
	}

	@Test
	public void profileStartedByIdStaysHiddenUntilTheServerKnowsTheAnchor() throws Exception {
		// The server does not know id "99". The profile must report that in a toast and keep its
		// content hidden.
		AnchorInfoActivity unknown = start("99").get();
		waitToast("主播不存在");
		assertEquals(View.INVISIBLE, unknown.findViewById(R.id.layInfo).getVisibility());
		assertEquals(View.INVISIBLE, unknown.findViewById(R.id.tvYue).getVisibility());

		// The controller is kept so that the screen can be recreated later in this test.
		ActivityController<AnchorInfoActivity> controller = start("5");
		final AnchorInfoActivity known = controller.get();
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return known.findViewById(R.id.layInfo).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("夏天", text(known, R.id.tvName));
		// Anchor "5" has no evaluations, so the empty-evaluation text shows and the score bar is
		// gone.
		assertEquals(View.VISIBLE, known.findViewById(R.id.tvNoEvaluate).getVisibility());
		assertEquals(View.GONE, known.findViewById(R.id.layBar).getVisibility());
		// 转屏重建: 恢复的社区页留下, 动态不出现两遍
		controller.recreate();
		assertEquals(1, LifeTest.communityFragments(controller.get()));
	}

	@Test
	public void anchorFeedsListShowsHerFeedsAndComesBackAfterTheProcessWasKilled() {
		// The feed from another creator checks that the fragment lists only the chosen anchor's
		// feeds.
		Backend.postFeed("1", "小鹿", "别的主播的动态");
		Backend.postFeed("3", "阿柒", "新皮肤到手");
		CommUser her = new CommUser();
		// The user handed to the fragment carries only its id.
		her.id = "3";
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// commitNow attaches the fragment synchronously. Idling the main looper then runs the work
		// it posted to load feeds.
		host.get().getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, AnchorFeedsFragment.newInstance(her)).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		List<FeedItem> shown = feeds(host.get());
		// The feed posted last is expected at the top.
		assertEquals("新皮肤到手", shown.get(0).text);
		for (FeedItem feed : shown) {
			assertEquals("3", feed.creator.id);
		}

		// the system kills the process in the background and restores the screen from its saved state
		Bundle state = new Bundle();
		// This saves the host's state into the bundle. A fresh controller started with that bundle
		// restores the fragment the way the system does after the process was killed, and the
		// restored list must equal the first.
		host.saveInstanceState(state);
		ActivityController<FragmentActivity> restored = Robolectric.buildActivity(FragmentActivity.class).setup(state);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, feeds(restored.get()));
	}

	/**
	 * Takes the fragment's ListView and keeps only the entries that are FeedItem, skipping any
	 * other kind of adapter item.
	 */
	private static List<FeedItem> feeds(FragmentActivity aty) {
		ListView list = find(fragment(aty, AnchorFeedsFragment.class).getView(), ListView.class, null);
		List<FeedItem> feeds = new ArrayList<FeedItem>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof FeedItem) {
				feeds.add((FeedItem) list.getAdapter().getItem(i));
			}
		}
		return feeds;
	}

	/**
	 * Starts the profile with only an anchor id in the CONFIG extra. It returns the controller so
	 * that callers can recreate the activity.
	 */
	private static ActivityController<AnchorInfoActivity> start(String anchorId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorInfoActivity.class);
		intent.putExtra("CONFIG", anchorId);
		return Robolectric.buildActivity(AnchorInfoActivity.class, intent).setup().visible();
	}

	/** 从启动页进入首页, 点网格里第 index 位主播的照片 */
	private static AnchorInfoActivity openProfileOf(int index) throws Exception {
		// The first row of the home list holds the anchor grid. Its cells appear only after the
		// server answers, so the test waits for exactly three children before clicking the cell at
		// index.
		MainAty main = startMain();
		final ListView list = (ListView) main.findViewById(R.id.refreshList);
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				View row = list.getChildAt(0);
				return row != null && row.findViewById(R.id.grid) != null
						&& ((GridView) row.findViewById(R.id.grid)).getChildCount() == 3;
			}
		});
		GridView grid = (GridView) list.getChildAt(0).findViewById(R.id.grid);
		grid.getChildAt(index).findViewById(R.id.layImg).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(AnchorInfoActivity.class.getName(), next.getComponent().getClassName());
		final AnchorInfoActivity info = Robolectric.buildActivity(AnchorInfoActivity.class, next).setup().visible().get();
		// Both conditions are needed: the info block must be visible and the name must be filled,
		// before the profile counts as loaded.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return info.findViewById(R.id.layInfo).getVisibility() == View.VISIBLE && !text(info, R.id.tvName).isEmpty();
			}
		});
		return info;
	}
}
