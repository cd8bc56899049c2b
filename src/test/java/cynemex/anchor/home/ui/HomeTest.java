/*
 * Exercises the home tab's anchor list against the backend data. start opens MainAty through the
 * splash and keeps its FrgHome fragment. names reads the nicknames from the first item of the
 * wrapped FrgHomeAdapter, and waitForNames and waitForOrder wait on it until the server's answer
 * appears. Sorting, filtering by game server and changing the city each send a new request, so
 * every such step is followed by a wait rather than an immediate assertion. The main and home
 * fields are set only by start, so start must run before any helper.
 */
package cynemex.anchor.home.ui;

import static cynemex.anchor.contact.Screens.click;
import static cynemex.anchor.contact.Screens.fragment;
import static cynemex.anchor.contact.Screens.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cynemex.anchor.common.bean.CityInfo;
import cynemex.anchor.common.utils.MyCityUtil;
import cynemex.anchor.contact.Backend;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.home.bean.AnchorInfo;
import cynemex.anchor.home.bean.AnchorListInfo;
import cynemex.anchor.user.ui.SelectCityAty;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Rule
	public Backend backend = new Backend();

	/**
	 * Set by start and read by every helper; it stays null until start runs.
	 */
	private MainAty main;
	private FrgHome home;

	@Test
	public void homeListsTheCitysAnchorsTenAPageAndScrollingLoadsTheRest() throws Exception {
		// 上次选了泉州市(种子里有11位主播)
		MyCityUtil.saveSelectCity(RuntimeEnvironment.getApplication(), new CityInfo("448", "泉州市"));
		start();
		waitForNames(10);
		assertEquals(View.GONE, main.findViewById(R.id.layNotopen).getVisibility());
		// 整个网格一次量出来: 10 位主播都有格子, 不只第一行
		GridView grid = (GridView) ((ListView) main.findViewById(R.id.refreshList)).getChildAt(0).findViewById(R.id.grid);
		assertEquals(10, grid.getChildCount());

		// 加载更多时断网失败, 恢复后再拉: 仍是第二页
		backend.failedLoad(home);
		// The load-more follows a failed attempt, and it must then bring exactly one more name,
		// the single anchor on page two, and make the footer report that there is no more data.
		pullUpAtTheBottom();
		waitForNames(11);
		assertEquals(main.getString(R.string.base_has_nomore_data), ((TextView) main.findViewById(R.id.tvLoadMore)).getText().toString());
		// A refresh loads page one again, so the count drops back from 11 to 10.
		home.onRefresh();
		waitForNames(10);
	}

	@Test
	public void sortAndServerFilterChangeWhatTheServerSends() throws Exception {
		start(); // 定位在厦门市
		waitForNames(3);
		// names keeps the server's order, so comparing the toString forms checks the order as well
		// as the members.
		assertEquals("[阿柒, 小鹿, 糖糖]", names().toString()); // 综合排序: 等级高的在前

		click(main.findViewById(R.id.tvSort));
		assertEquals(View.VISIBLE, main.findViewById(R.id.layOverlay).getVisibility());
		ListView sort = (ListView) main.findViewById(R.id.laySort);
		// Picking a sort option closes the overlay and sends a new request; the anchors then
		// arrive cheapest first.
		sort.getChildAt(3).performClick(); // 价格从低到高
		assertEquals("价格从低到高", ((TextView) main.findViewById(R.id.tvSort)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.layOverlay).getVisibility());
		waitForOrder("[小鹿, 糖糖, 阿柒]");

		click(main.findViewById(R.id.tvArea));
		ListView areas = (ListView) main.findViewById(R.id.areaList);
		GridView servers = (GridView) areas.getChildAt(0).findViewById(R.id.grid); // 电信: 六个区服, 两行都在
		servers.getChildAt(5).findViewById(R.id.tvItem).performClick(); // 电信六区没有主播
		// A server with no anchors is refused with a toast, and the selection stays open for
		// another pick.
		assertEquals("该区服无主播", ShadowToast.getTextOfLatestToast());
		servers.getChildAt(2).findViewById(R.id.tvItem).performClick(); // 电信三区
		click(main.findViewById(R.id.tvSure));
		assertEquals("电信三区", ((TextView) main.findViewById(R.id.tvArea)).getText().toString());
		waitForOrder("[糖糖]");

		click(main.findViewById(R.id.tvArea));
		GridView netcom = (GridView) areas.getChildAt(1).findViewById(R.id.grid);
		netcom.getChildAt(1).findViewById(R.id.tvItem).performClick(); // 再加网通二区
		click(main.findViewById(R.id.tvSure));
		// With two servers chosen, the label shows the first one followed by an ellipsis.
		assertEquals("电信三区...", ((TextView) main.findViewById(R.id.tvArea)).getText().toString());
		waitForOrder("[糖糖, 阿柒]");

		click(main.findViewById(R.id.tvArea));
		// Clearing removes every chosen server, so the label returns to the default text. The
		// price sort is still active, so the order matches the one seen after sorting.
		click(main.findViewById(R.id.tvClear));
		click(main.findViewById(R.id.tvSure));
		assertEquals(main.getString(R.string.home_area), ((TextView) main.findViewById(R.id.tvArea)).getText().toString());
		waitForOrder("[小鹿, 糖糖, 阿柒]");
	}

	@Test
	public void changingTheCityShowsThatCitysAnchorsAndKeepsTheChoice() throws Exception {
		start();
		waitForNames(3);
		assertEquals("厦门市", ((TextView) main.findViewById(R.id.tvLeft)).getText().toString());

		click(main.findViewById(R.id.layTopLeft));
		assertEquals(View.VISIBLE, main.findViewById(R.id.layCity).getVisibility());
		ListView cities = (ListView) main.findViewById(R.id.cityList);
		// Child 0 of the city list is the located-city section; child 1 is the first province, and
		// its second cell is the city that gets picked.
		View located = cities.getChildAt(0);
		assertEquals("定位城市", ((TextView) located.findViewById(R.id.tvTitle)).getText().toString());
		GridView here = (GridView) located.findViewById(R.id.grid);
		assertEquals("厦门市", ((TextView) here.getChildAt(0).findViewById(R.id.tvItem)).getText().toString());
		GridView fujian = (GridView) cities.getChildAt(1).findViewById(R.id.grid);
		View fuzhou = fujian.getChildAt(1);
		assertEquals("福州市", ((TextView) fuzhou.findViewById(R.id.tvItem)).getText().toString());
		fuzhou.findViewById(R.id.tvItem).performClick();

		assertEquals(View.GONE, main.findViewById(R.id.layCity).getVisibility());
		assertEquals("福州市", ((TextView) main.findViewById(R.id.tvLeft)).getText().toString());
		waitForOrder("[夏天, 橙子]");
		// The choice is saved under the city id, and the city's bar list is fetched into MainAty's
		// cache, which the test waits for.
		assertEquals("447", MyCityUtil.getSelectCityId(main));
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MainAty.getBarList("447") != null;
			}
		});
		assertEquals(2, MainAty.getBarList("447").size());

		// 申请主播时选城市用的 SelectCityAty: 选中的城市交回给打开它的界面
		SelectCityAty select = Robolectric.buildActivity(SelectCityAty.class).setup().get();
		ListView list = (ListView) select.findViewById(R.id.cityList);
		// The rows are built straight from the adapters, so the cells exist without a layout pass
		// and the city can be clicked.
		GridView province = (GridView) list.getAdapter().getView(1, null, list).findViewById(R.id.grid);
		province.getAdapter().getView(2, null, province).findViewById(R.id.tvItem).performClick(); // 泉州市
		// SelectCityAty returns the picked CityInfo under PARAMS with result code 104, and
		// finishes.
		assertEquals(104, shadowOf(select).getResultCode());
		assertEquals("448", ((CityInfo) shadowOf(select).getResultIntent().getSerializableExtra("PARAMS")).getId());
		assertTrue(select.isFinishing());
	}

	/** 从启动页进入主页(首页标签) */
	private void start() {
		main = startMain();
		home = fragment(main, FrgHome.class);
	}

	/** 滑到列表底部再往上拉 */
	private void pullUpAtTheBottom() {
		ListView list = (ListView) main.findViewById(R.id.refreshList);
		// Selecting the last row scrolls to the bottom; idling for 100 ms lets the scroll settle
		// before the drag starts.
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		View layout = main.findViewById(R.id.refreshLayout);
		// A drag from y 400 up to y 300 while at the bottom is the pull-up gesture that asks for
		// the next page.
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	/**
	 * Returns an empty list while the adapter is empty; otherwise every anchor is in the single
	 * AnchorListInfo at position 0.
	 */
	private List<String> names() {
		ListView list = (ListView) main.findViewById(R.id.refreshList);
		FrgHomeAdapter adapter = (FrgHomeAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> names = new ArrayList<String>();
		if (!adapter.isEmpty()) {
			AnchorListInfo info = adapter.getItem(0);
			for (AnchorInfo anchor : info.getAnchorList()) {
				names.add(anchor.getNickName());
			}
		}
		return names;
	}

	private void waitForNames(final int count) throws Exception {
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return names().size() == count;
			}
		});
	}

	private void waitForOrder(final String order) throws Exception {
		Backend.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Compares the joined form, such as "[a, b]", so the wait only ends when both the
				// members and their order match.
				return names().toString().equals(order);
			}
		});
	}
}
