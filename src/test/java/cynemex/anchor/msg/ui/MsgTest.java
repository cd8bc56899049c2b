/*
 * Tests the messages screen with its system notices tab, FrgSystemMsg, and its replies tab,
 * FrgLifeMsg. openMessages logs in, then opens the screen from the main screen's top-right button.
 * rows finds a tab's fragment, unwraps the MySimpleAdapter from the list's header adapter and
 * waits for an exact count, and tap builds a row view and clicks it. Notices come from orders made
 * with Backend.bookAndPay. Replies come from comments posted into the community by reply, which
 * idles the main looper afterwards. The tests cover deleting selected notices, loading more after
 * a failure, the tab chosen by the second start method, where a tapped row leads, and a delete
 * after the session has ended.
 */
package cynemex.anchor.msg.ui;

import static cynemex.anchor.contact.Screens.fragment;
import static cynemex.anchor.contact.Screens.later;
import static cynemex.anchor.contact.Screens.waitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cynemex.base.MySimpleAdapter;
import com.cynemex.base.utils.SPUtil;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.ui.activities.FeedDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.money.ui.IncomeAty;
import cynemex.anchor.msg.bean.NoticeInfo;
import cynemex.anchor.order.ui.OrderDetailAty;
import cynemex.anchor.user.ui.LoginAty;

@RunWith(RobolectricTestRunner.class)
public class MsgTest {
	@Rule
	public Backend backend = new Backend();


	/** Logs the user in from the main screen and opens the messages screen with its top-right button. */
	private MsgAty openMessages(String mobile) throws Exception {
		MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
		backend.login(mobile);
		main.topRightClick(null);
		Intent next = shadowOf(main).getNextStartedActivity();
		// The top-right button of the main screen must start MsgAty, and the screen is then built
		// from that same intent.
		assertEquals(MsgAty.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MsgAty.class, next).setup().get();
	}

	/** The list of that tab's fragment, once it holds count rows. */
	@SuppressWarnings("unchecked")
	private static <T> MySimpleAdapter<T, ?> rows(MsgAty msg, Class<? extends Fragment> tab, final int count)
			throws Exception {
		// The fragment's own view holds the list, so the fragment must have created its view
		// before this lookup.
		ListView list = (ListView) fragment(msg, tab).getView().findViewById(R.id.refreshList);
		// The list's adapter is a HeaderViewListAdapter around a MySimpleAdapter. The wrapped
		// adapter is returned so that counts and items cover only real rows.
		final MySimpleAdapter<T, ?> adapter = (MySimpleAdapter<T, ?>) ((HeaderViewListAdapter) list.getAdapter())
				.getWrappedAdapter();
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return adapter.getCount() == count;
			}
		});
		return adapter;
	}

	/** Taps a row as the user would. */
	private static View tap(MySimpleAdapter<?, ?> adapter, int position) {
		// A fresh row view is built on each call, so the click runs the listener bound for that
		// position.
		View row = adapter.getView(position, null, null);
		row.performClick();
		return row;
	}

	@Test
	public void systemNoticesListTheOrderEventAndDeleteTheSelectedOne() throws Exception {
		// A player booking and paying an order gives the anchor a new notice, the newest of three,
		// that refers to the order id.
		String orderId = backend.bookAndPay("13900000002", "1");
		MsgAty msg = openMessages("13800000001");
		msg.findViewById(R.id.tvSystemMsg).performClick();
		later();
		MySimpleAdapter<NoticeInfo, ?> notices = rows(msg, FrgSystemMsg.class, 3);
		assertEquals("玩家大熊预约了你，请及时确认订单", notices.getItem(0).getTitle());
		assertEquals(orderId, notices.getItem(0).getObjId());

		// The top-right button turns on selection, so tapping row 0 ticks it instead of opening
		// it. Delete then removes it and leaves two rows, the first now referring to 105.
		msg.topRightClick(null);
		tap(notices, 0);
		msg.findViewById(R.id.tvDelete).performClick();
		rows(msg, FrgSystemMsg.class, 2);
		assertEquals("105", notices.getItem(0).getObjId());
	}

	@Test
	public void aFailedLoadOfMoreNoticesIsAskedForAgain() throws Exception {
		// Nine bookings added to the anchor's seeded notices fill a first page of ten. The load
		// after the failure brings the eleventh, oldest notice, a withdrawal.
		for (int i = 0; i < 9; i++) {
			backend.bookAndPay("13900000002", "1");
		}
		MsgAty msg = openMessages("13800000001");
		msg.findViewById(R.id.tvSystemMsg).performClick();
		later();
		rows(msg, FrgSystemMsg.class, 10);
		FrgSystemMsg frg = fragment(msg, FrgSystemMsg.class);
		backend.failedLoad(frg);
		frg.onLoad();
		// The explicit type argument is needed because the generic result is used directly for
		// getItem.
		assertEquals("提现¥100已提交", MsgTest.<NoticeInfo>rows(msg, FrgSystemMsg.class, 11).getItem(10).getTitle());
	}

	@Test
	public void theSecondStartMethodOpensTheNoticesTab() throws Exception {
		MainAty main = Robolectric.buildActivity(MainAty.class).setup().get();
		backend.login("13800000001");
		// The index 1 passed to actionStart selects the second page of the view pager.
		MsgAty.actionStart(main, 1);
		MsgAty msg = Robolectric.buildActivity(MsgAty.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(1, ((ViewPager) msg.findViewById(R.id.viewPager)).getCurrentItem());
	}

	@Test
	public void deletingNothingAsksForASelectionAndDeletingAfterTheSessionEndedAsksToLogInAgain() throws Exception {
		final MsgAty msg = openMessages("13900000001");
		msg.findViewById(R.id.tvSystemMsg).performClick();
		later();
		MySimpleAdapter<NoticeInfo, ?> notices = rows(msg, FrgSystemMsg.class, 2);
		msg.topRightClick(null);
		// Delete with nothing ticked only shows a toast.
		msg.findViewById(R.id.tvDelete).performClick();
		assertEquals("请勾选需要删除的项", ShadowToast.getTextOfLatestToast());

		// The backend session is ended while the app keeps its stored token. The next delete is
		// refused, and confirming the dialog opens the login screen with both notices still
		// listed.
		backend.post("common/logout", "token", SPUtil.getInstance().getToken());
		tap(notices, 1);
		later();
		msg.findViewById(R.id.tvDelete).performClick();
		waitDialog().findViewById(R.id.comfirm_btn).performClick();
		assertEquals(LoginAty.class.getName(), shadowOf(msg).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, notices.getCount());
	}

	@Test
	public void aNoticeAboutAnOrderOpensThatOrderAndOneAboutIncomeOpensTheIncome() throws Exception {
		String orderId = backend.bookAndPay("13900000002", "1");
		MsgAty msg = openMessages("13800000001");
		msg.findViewById(R.id.tvSystemMsg).performClick();
		later();
		MySimpleAdapter<NoticeInfo, ?> notices = rows(msg, FrgSystemMsg.class, 3);

		// Row 0 is the booking notice. The detail screen gets the order id under CONFIG2 and true
		// under CONFIG.
		tap(notices, 0);
		Intent next = shadowOf(msg).getNextStartedActivity();
		assertEquals(OrderDetailAty.class.getName(), next.getComponent().getClassName());
		assertEquals(orderId, next.getStringExtra("CONFIG2"));
		assertEquals(true, next.getBooleanExtra("CONFIG", false));

		// Row 2 is an income notice, and tapping it starts the income screen.
		tap(notices, 2);
		assertEquals(IncomeAty.class.getName(), shadowOf(msg).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aReplyToTheUsersPostShowsInTheRepliesTabAndOpensThePost() throws Exception {
		// Setup in the community: the anchor (user 1) posts, then player 阿杰 (user 10) replies to it.
		FeedItem feed = Backend.postFeed("1", "小鹿", "今晚八点开黑");
		reply(feed, "带我一个");

		MsgAty msg = openMessages("13800000001");
		MySimpleAdapter<Comment, ?> replies = rows(msg, FrgLifeMsg.class, 1);
		View row = tap(replies, 0);
		assertEquals("阿杰", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
		assertEquals("带我一个", ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
		assertEquals("今晚八点开黑", ((TextView) row.findViewById(R.id.tv)).getText().toString());
		Intent next = shadowOf(msg).getNextStartedActivity();
		assertEquals(FeedDetailActivity.class.getName(), next.getComponent().getClassName());
		// The post is passed as a serializable "feed" extra, and its id must match the one that
		// was replied to.
		assertEquals(feed.id, ((FeedItem) next.getSerializableExtra("feed")).id);

		// a reply whose post is gone, as the community service may send one: the row shows and opens nothing
		Comment orphan = new Comment();
		orphan.creator = replies.getItem(0).creator;
		orphan.text = "人呢";
		// The reply is added to the adapter directly, with no feedItem set, so tapping it must
		// start nothing.
		replies.addData(Collections.singletonList(orphan));
		tap(replies, 1);
		assertNull(shadowOf(msg).getNextStartedActivity());
	}

	@Test
	public void repliesBeyondTheFirstPageLoadWhenTheUserAsksForMore() throws Exception {
		FeedItem feed = Backend.postFeed("3", "阿柒", "周末双排");
		// Twelve replies exceed a first page of ten. The list runs newest first, so after loading
		// more, the last row is the first reply.
		for (int i = 1; i <= 12; i++) {
			reply(feed, "第" + i + "条");
		}
		MsgAty msg = openMessages("13800000003");
		MySimpleAdapter<Comment, ?> replies = rows(msg, FrgLifeMsg.class, 10);
		FrgLifeMsg frg = fragment(msg, FrgLifeMsg.class);
		TextView more = (TextView) frg.getView().findViewById(R.id.tvLoadMore);
		// Ten rows means a full page, so the footer still offers to load more, and after the last
		// two it reports there is no more data.
		assertEquals("加载更多", more.getText().toString());

		frg.onLoad();
		rows(msg, FrgLifeMsg.class, 12);
		assertEquals("第1条", replies.getItem(11).text);
		assertEquals("没有更多数据了", more.getText().toString());
	}

	/** Player 阿杰 (user 10) replies to the feed in the community. */
	private static void reply(FeedItem feed, String text) {
		Comment reply = new Comment();
		reply.text = text;
		reply.feedItem = feed;
		Backend.community("10", "阿杰").postComment(reply, new Listeners.SimpleFetchListener<SimpleResponse>() {
			public void onComplete(SimpleResponse response) {
			}
		});
		// Idling the main looper runs any tasks the post call queued there, before the next reply
		// is posted or the screen opens.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
