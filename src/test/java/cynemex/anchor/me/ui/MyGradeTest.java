/*
 * Drives the grade screen, opened from the me tab of a logged-in anchor, against the Backend rule.
 * It checks the level header, then the first page of ten history rows, then the second page. The
 * second page is requested right after Backend.failedLoad marks the screen, so a load whose first
 * try fails must still end with all 13 rows shown. A refresh answer that carries no data is then
 * passed straight to requestSuccess, and the test checks that the rows stay as they were.
 */
package cynemex.anchor.me.ui;

import static org.junit.Assert.assertEquals;
import static cynemex.anchor.contact.Screens.*;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.cynemex.base.request.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.me.bean.LevelInfoBean;

@RunWith(RobolectricTestRunner.class)
public class MyGradeTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void anAnchorSeesTheLevelAndTheHistoryInPagesOfTen() throws Exception {
		MainAty main = meTab(backend, "13800000001").get();
		main.findViewById(R.id.layGrade).performClick();
		final MyGradeAty grade = next(main, MyGradeAty.class);
		ListView list = (ListView) grade.findViewById(R.id.refreshList);
		// The list wraps its row adapter in a HeaderViewListAdapter. Position 0 of this adapter is
		// the level header, while the wrapped adapter counts only history rows.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		final ListAdapter rows = adapter.getWrappedAdapter();
		// Rows arrive from the backend asynchronously, so the test polls until the first page
		// lands before it reads any view.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getCount() > 0;
			}
		});

		View header = adapter.getView(0, null, list);
		assertEquals(View.VISIBLE, header.findViewById(R.id.layInfo).getVisibility());
		assertEquals("达人", text(header, R.id.tvLevel));
		assertEquals("精英", text(header, R.id.tvNextLevel));
		assertEquals("295 / 300", text(header, R.id.tvGradeDetail));
		// The progress bar holds the raw points (295), the same figure the detail text shows over
		// its 300 threshold.
		assertEquals(295, ((ProgressBar) header.findViewById(R.id.pBar)).getProgress());
		assertEquals(10, rows.getCount());
		// Position 8 of the wrapped adapter is the ninth history row, a negative entry of 10
		// points.
		View lost = rows.getView(8, null, list);
		assertEquals("取消订单", text(lost, R.id.tvTitle));
		assertEquals("-10", text(lost, R.id.tvValue));

		backend.failedLoad(grade);
		grade.onLoad();
		// The first page of 10 plus a second, shorter page of 3 gives 13, so the wait ends only
		// when the later page is in.
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows.getCount() == 13;
			}
		});
		// Position 12 is the last of the 13 rows, the oldest entry, and it is expected to show its
		// bottom layout.
		View first = rows.getView(12, null, list);
		assertEquals("平台奖励", text(first, R.id.tvTitle));
		assertEquals("+100", text(first, R.id.tvValue));
		assertEquals(View.VISIBLE, first.findViewById(R.id.layBottom).getVisibility());
		// The footer sits at the last position of the header adapter. Once a page shorter than ten
		// has come in, it reads the no-more-data text.
		View footer = adapter.getView(adapter.getCount() - 1, null, list);
		assertEquals(grade.getString(R.string.base_has_nomore_data), text(footer, R.id.tvLoadMore));

		LevelInfoBean noData = new LevelInfoBean(); // a refresh answered without data leaves the rows
		noData.setRequestTag("Refresh");
		grade.requestSuccess(noData, new Config());
		assertEquals(13, rows.getCount());
	}
}
