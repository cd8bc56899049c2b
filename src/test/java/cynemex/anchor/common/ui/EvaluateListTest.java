/*
 * Checks paging on the evaluation list for an anchor with eleven evaluations. The first page shows
 * ten rows. A load while the network is lost fails with a toast and leaves the load-more view to
 * be tapped again, and a plain tap on the list is no pull-up. The retry then brings the eleventh
 * row. It also checks that answers without data leave the rows alone and that closing the screen
 * ends its request threads.
 */
package cynemex.anchor.common.ui;

import static cynemex.anchor.contact.Screens.later;
import static cynemex.anchor.contact.Screens.startMain;
import static cynemex.anchor.contact.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkDispatcher;
import com.cynemex.base.request.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import cynemex.anchor.common.bean.EvaluateBean;
import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.home.bean.AnchorInfo;

@RunWith(RobolectricTestRunner.class)
public class EvaluateListTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void moreEvaluationsLoadByATapAndAFailedPageIsAskedForAgain() throws Exception {
		// anchor 2 has one evaluation; ten more orders end and get the server's default evaluation
		String anchorToken = backend.token("13800000002");
		for (int i = 0; i < 10; i++) {
			String orderId = backend.bookAndPay("13900000001", "2");
			backend.api("anchor/agree", "orderId", orderId, "token", anchorToken);
			// Moves the order 60 hours on (216,000,000 ms). That is well past its start three
			// hours ahead and its two hours' length, so it ends.
			backend.server.passTime(orderId, 60 * 3600000L);
		}
		MainAty main = startMain();
		AnchorInfo anchor = new AnchorInfo();
		anchor.setId("2");
		anchor.setNickName("糖糖");
		EvaluateListAty.actionStart(main, anchor);
		ActivityController<EvaluateListAty> controller = Robolectric.buildActivity(EvaluateListAty.class,
				shadowOf(main).getNextStartedActivity()).setup().visible();
		EvaluateListAty aty = controller.get();
		ListView list = (ListView) aty.findViewById(R.id.refreshList);
		// The list's adapter wraps the row adapter with header and footer views, so counting the
		// wrapped one counts evaluations only.
		final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		waitRows(rows, 10);
		// Selecting the last row scrolls to the bottom, where the load-more view is then looked up
		// and tapped.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		View more = aty.findViewById(R.id.tvLoadMore);

		backend.offline();
		more.performClick();
		waitToast("网络异常,请检查网络");
		backend.online();
		// a tap on the list's bottom, without moving, is no pull-up
		View layout = aty.findViewById(R.id.refreshLayout);
		long now = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 300, 0));
		assertEquals(View.VISIBLE, more.getVisibility());
		// Waits out the double-tap guard before the second tap on load more.
		later();
		more.performClick();
		waitRows(rows, 11);

		// an answer without data leaves the rows as they are
		EvaluateBean empty = JSON.parseObject("{\"status\":\"1\",\"errCode\":0,\"message\":\"成功\"}", EvaluateBean.class);
		// The same empty answer goes down both the refresh path and the load path; neither may
		// clear or add rows.
		empty.setRequestTag("Refresh");
		aty.requestSuccess(empty, new Config());
		empty.setRequestTag("Load");
		aty.requestSuccess(empty, new Config());
		assertEquals(11, rows.getCount());

		// closing the screen ends its request queue's threads
		final int running = networkThreads();
		controller.pause().stop().destroy();
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Destroying the screen stops its request queue's four network dispatcher threads.
				// Other such threads may still run, so the count is compared with the one taken
				// before.
				return networkThreads() == running - 4;
			}
		});
	}

	private static void waitRows(final ListAdapter rows, final int count) throws Exception {
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getCount() == count;
			}
		});
	}

	private static int networkThreads() {
		int count = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			count += thread instanceof NetworkDispatcher && thread.isAlive() ? 1 : 0;
		}
		return count;
	}
}
