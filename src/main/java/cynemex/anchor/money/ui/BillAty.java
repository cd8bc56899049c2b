/*
 * Shows the bill history in pages, with pull-to-refresh and load-more. nowPage and maxPage track
 * paging. Requests are tagged "REQUEST" for the first page and "MORE" for later ones; on success
 * the tag decides whether adapter rows are replaced or appended and which indicator stops. Only
 * the very first request shows the loading UI.
 */
package cynemex.anchor.money.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynemex.base.BaseRefreshAty;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cynemex.anchor.contact.R;
import cynemex.anchor.money.bean.PaymentInfo;
import cynemex.anchor.money.bean.PaymentsBean;
import cynemex.anchor.money.bean.PaymentsList;

/**
 * 账单查询
 */
public class BillAty extends BaseRefreshAty {
	private BillAdapter mAdapter;

	/**
	 * Page numbers start at 1; maxPage is replaced from every successful response.
	 */
	private int nowPage = 1;
	private int maxPage = 1;
	/**
	 * Cleared by the first getData, so only that call uses requestData with the loading UI; later
	 * calls go through requestDataWithoutLoading.
	 */
	private boolean isFirst = true;

	private View parent;

	public static void actionStart(Activity context) {
		Intent intent = new Intent(context, BillAty.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parent = getLayoutInflater().inflate(R.layout.aty_bill, null);
		setContentView(parent);
		initUI();
		getData("REQUEST");
	}

	private void getData(String requestTag) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("nowPage", String.valueOf(nowPage));
		if (isFirst) {
			isFirst = false;
			requestData(requestTag, "http://203.0.113.1:8080/BibiGoddessServer/api/driver/payments", RM.GET,
					PaymentsBean.class, map);
		} else {
			requestDataWithoutLoading(requestTag, "http://203.0.113.1:8080/BibiGoddessServer/api/driver/payments",
					RM.GET, PaymentsBean.class, map);
		}
	}

	@Override
	public void requestSuccess(RequestBean baseBean, Config config) {
		super.requestSuccess(baseBean, config);
		String tag = baseBean.getRequestTag();
		PaymentsBean bean = (PaymentsBean) baseBean;
		PaymentsList data = bean.getData();
		// Taking maxPage from each response lets onLoad stop at the last page the server reports.
		maxPage=data.getMaxPages();
		List<PaymentInfo> list = data.getPayments();
		setDisplay(list, tag);
		hideRefreshing(tag);
	}

	@Override
	public void requestFail(RequestBean baseBean, Config config) {
		super.requestFail(baseBean, config);
		if (baseBean.getRequestTag().equals("MORE")) {
			// The failed page is asked for again by the next load.
			nowPage--;
		}
		hideRefreshing(baseBean.getRequestTag());
	}

	private void setDisplay(List<PaymentInfo> list, String requestTag) {
		if (requestTag.equals("MORE")) {
			mAdapter.setData(list, true);
		} else {
			mAdapter.setData(list, false);
			// The empty view is decided only on first-page loads; appended pages never show it.
			setEmpty(list.size());
		}
	}

	private void setEmpty(int size) {
		if (size == 0) {
			showEmpty();
		} else {
			hideEmpty();
		}
	}

	private void hideRefreshing(String tag) {
		if (tag.equals("REQUEST")) {
			onRefreshComplete();
		} else if (tag.equals("MORE")) {
			onLoadComplete();
		}
	}

	@Override
	public void onRefresh() {
		// A refresh restarts at page 1, and its "REQUEST" tag makes the adapter replace its rows.
		nowPage = 1;
		getData("REQUEST");
	}

	@Override
	public void onLoad() {
		// Example: with maxPage 3 and nowPage 3, the next load gives 4. That is over 3, so nowPage
		// goes back to 3, no-more-data is set, the indicator stops, a toast is shown and nothing
		// is requested.
		nowPage++;
		if (nowPage > maxPage) {
			nowPage = maxPage;
			hasNoMoreData(true);
			onLoadComplete();
			toast("没有更多数据");
		} else {
			getData("MORE");
		}
	}

	private void initUI() {
		showTitle(R.string.bill_title);

		initRefreshLayout();
		setEmptyText(R.string.bill_empty);

		mAdapter = new BillAdapter(this, new ArrayList<PaymentInfo>());

		mRefreshListView.setAdapter(mAdapter);
		// Assigns the inherited layEmpty from this layout, for use by showEmpty and hideEmpty.
		layEmpty = findViewById(R.id.layEmpty);

	}
}
