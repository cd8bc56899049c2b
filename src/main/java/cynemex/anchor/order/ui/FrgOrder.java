/*
 * Order list screen with two pages in a ViewPager: ongoing orders (orderState 0) and done orders
 * (orderState 1). Each page has its own BaseRefreshHolder, OrderSummaryAdapter and page counter.
 * Requests go to getOrderList with the current role, and requestSuccess and requestFail route each
 * response by its tag: refresh tags replace a list, "MORE" tags append to it. mIndex follows the
 * selected page and decides which list a plain refresh or an order-status event reloads. The
 * status listener is added in onCreateView and removed in onDestroyView. Agree and reject actions
 * from the ongoing list go through AnchorOrderUtils, and their success reloads the ongoing list.
 */
package cynemex.anchor.order.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynemex.base.BaseFrg;
import com.cynemex.base.BaseRefreshHolder;
import com.cynemex.base.BaseRefreshListener;
import com.cynemex.base.IConstants;
import com.cynemex.base.request.Config;
import com.cynemex.base.request.RM;
import com.cynemex.base.request.RequestBean;

import java.util.HashMap;
import java.util.List;

import cynemex.anchor.common.ui.CancelAty;
import cynemex.anchor.common.utils.MySPUtil;
import cynemex.anchor.contact.R;
import cynemex.anchor.contact.app.MainAty;
import cynemex.anchor.order.bean.OrderInfo;
import cynemex.anchor.order.bean.OrderSummarListBean;
import cynemex.anchor.order.bean.OrderSummaryInfo;
import cynemex.anchor.order.utils.AnchorOrderUtils;
import cynemex.anchor.order.utils.OrderListener;
import cynemex.anchor.order.utils.OrderUtils;

/**
 * <b>功能描述：</b> 订单<br>
 */
public class FrgOrder extends BaseFrg {

	/**
	 * 0 means the ongoing page is shown and 1 the done page; only changeDisplay sets it.
	 */
	private int mIndex;

	private ViewPager mPager;
	private OrderSummaryAdapter goAdapter, doneAdapter;

	private TabHolder btnOngoing, btnDone;
	private BaseRefreshHolder goHolder, doneHolder;
	/**
	 * The last page number requested for each list. A refresh resets it to 1, a load-more raises
	 * it before the request, and a failed load-more lowers it again.
	 */
	private int goNowPage, doneNowPage;

	/**
	 * The role used for the loaded lists; refreshDisplay compares it with the stored role to
	 * detect a switch.
	 */
	private boolean isAnchor;

	/**
	 * Both events reload the ongoing list only when MainAty.isCurrentFrg(2) holds, the ongoing
	 * page is shown and mContext is set; otherwise the event is dropped until the next resume or
	 * pull-to-refresh.
	 */
	OrderUtils.OnOrderStatusChangeListener lis = new OrderUtils.OnOrderStatusChangeListener() {
		@Override
		public void onNew(String orderId) {
			if (MainAty.isCurrentFrg(2) && mIndex == 0 && mContext != null) {
				requestList(mIndex);
			}
		}

		@Override
		public void onChange(String orderId) {
			if (MainAty.isCurrentFrg(2) && mIndex == 0 && mContext != null) {
				requestList(mIndex);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// initUI must run before requestData(true), because requestData uses the holders that
		// initUI creates.
		mView = inflater.inflate(R.layout.frg_order, null);
		initUI();
		requestData(true);
		OrderUtils.getInstance().addListener(lis);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only while this fragment is the current one in MainAty (index 2).
		if (MainAty.isCurrentFrg(2)) {
			refreshDisplay();
		}
	}

	@Override
	public void onDestroyView() {
		OrderUtils.getInstance().removerListener(lis);
		super.onDestroyView();
	}

	/**
	 * On creation both lists show their refresh state and load page 1; later calls reload only the
	 * page that is shown.
	 */
	private void requestData(boolean isOncreate) {
		if (isOncreate) {
			goHolder.startRefresh(mContext);
			doneHolder.startRefresh(mContext);
			requestList(0);
			requestList(1);
		} else {
			requestList(mIndex);
		}
	}

	/**
	 * CancelAty sends back a message with what equal to IConstants.Submit and the reason string in
	 * obj. This fragment is passed as the callback, and its requestSuccess reloads the ongoing
	 * list on a "REJECT" tag.
	 */
	@SuppressLint("HandlerLeak")
	private void reject(final OrderSummaryInfo item) {
		CancelAty.actionStart(mContext, IConstants.Reason_reject, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == IConstants.Submit) {
					String reason = (String) msg.obj;
					AnchorOrderUtils.requestReject(null, FrgOrder.this,
							item.getId(), reason);
				}
			}

		});
	}

	/**
	 * Both pages inflate the same item layout with their own empty view. Only goAdapter gets
	 * orderLis, so agree and reject come only from the ongoing list. changeDisplay(0) runs first
	 * so that the ongoing tab starts highlighted with mIndex 0.
	 */
	private void initUI() {

		View layOngoing = mView.findViewById(R.id.layOngoing);
		View layDone = mView.findViewById(R.id.layDone);
		btnOngoing = new TabHolder(layOngoing);
		btnOngoing.setDisplay(R.string.an_order_ongoing);

		btnDone = new TabHolder(layDone);
		btnDone.setDisplay(R.string.an_order_done);

		btnOngoing.setClick(this);
		btnDone.setClick(this);

		changeDisplay(0);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		View goView = inflater.inflate(R.layout.lay_frg_order_item, null);
		View goLayEmpty = goView.findViewById(R.id.layEmpty);
		((TextView) goView.findViewById(R.id.tvEmpty)).setText("暂无订单");

		View doneView = inflater.inflate(R.layout.lay_frg_order_item, null);
		View doneLayEmpty = doneView.findViewById(R.id.layEmpty);
		((TextView) doneView.findViewById(R.id.tvEmpty)).setText("暂无订单");

		goHolder = new BaseRefreshHolder(goView, mContext);
		doneHolder = new BaseRefreshHolder(doneView, mContext);
		goHolder.setListener(goLis);
		doneHolder.setListener(doneLis);

		isAnchor = MySPUtil.isAnchor();
		goAdapter = new OrderSummaryAdapter(mContext, isAnchor);
		goAdapter.setLayEmpty(goLayEmpty);
		doneAdapter = new OrderSummaryAdapter(mContext, isAnchor);
		doneAdapter.setLayEmpty(doneLayEmpty);

		goHolder.setAdapter(goAdapter);
		doneHolder.setAdapter(doneAdapter);

		goAdapter.setOrderListener(orderLis);

		mPager = (ViewPager) mView.findViewById(R.id.viewPager);
		// Two fixed pages; each page's key object is its holder view itself, which
		// isViewFromObject compares by identity.
		mPager.setAdapter(new PagerAdapter() {

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				View v = getView(position);
				mPager.removeView(v);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View v = getView(position);
				mPager.addView(v);
				return v;
			}

		});

		// Keeps mIndex and the tab highlight in step with swipes and with the setCurrentItem calls
		// made from onClick.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int item) {
				changeDisplay(item);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}

	/**
	 * A tab click only moves the pager; the highlight and mIndex are updated through
	 * onPageSelected.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layOngoing:
			mPager.setCurrentItem(0);
			break;
		case R.id.layDone:
			mPager.setCurrentItem(1);
			break;
		}
	}

	private View getView(int index) {
		// Any index other than 1 maps to the ongoing page.
		return index == 1 ? doneHolder.getView() : goHolder.getView();
	}

	private void changeDisplay(int index) {
		if (index == 0) {
			mIndex = 0;
			btnOngoing.changeDisplay(true);
			btnDone.changeDisplay(false);
		} else {
			mIndex = 1;
			btnOngoing.changeDisplay(false);
			btnDone.changeDisplay(true);
		}
	}

	/**
	 * When the stored role has changed, both adapters are told the new role and the hidden list is
	 * fetched here, while requestData(false) fetches the shown one. Example: with mIndex 1, a role
	 * switch calls requestList(0) and then requestList(1); with no switch only requestList(1)
	 * runs.
	 */
	public void refreshDisplay() {

		boolean isAnchorNow = MySPUtil.isAnchor();
		if (isAnchorNow != isAnchor) {
			isAnchor = isAnchorNow;
			goAdapter.resetIsAnchor(isAnchor);
			doneAdapter.resetIsAnchor(isAnchor);
			// the hidden tab was emptied too, and only the visible one is reloaded below
			requestList(1 - mIndex);
		}
		requestData(false);
	}

	/**
	 * Always asks for page 1 without a loading dialog. playerOrAnchor is "1" for an anchor and "0"
	 * otherwise, and the tag tells requestSuccess to replace rather than append.
	 */
	private void requestList(int index) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderState", String.valueOf(index));
		params.put("playerOrAnchor", isAnchor ? "1" : "0");
		if (index == 0) {
			goNowPage = 1;
			params.put("nowPage", String.valueOf(goNowPage));
			requestDataWithoutLoading(
					"LIST_ONGOING",
					"http://203.0.113.10:8080/BibiGoddessServer/api/order/getOrderList",
					RM.GET, OrderSummarListBean.class, params);
		} else {
			doneNowPage = 1;
			params.put("nowPage", String.valueOf(doneNowPage));
			requestDataWithoutLoading(
					"LIST_DONE",
					"http://203.0.113.10:8080/BibiGoddessServer/api/order/getOrderList",
					RM.GET, OrderSummarListBean.class, params);
		}
	}

	/**
	 * Raises the page counter before sending, so the request asks for the next page; requestFail
	 * undoes the raise.
	 */
	private void requestListMore(int index) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderState", String.valueOf(index));
		params.put("playerOrAnchor", isAnchor ? "1" : "0");
		if (index == 0) {
			goNowPage++;
			params.put("nowPage", String.valueOf(goNowPage));
			requestDataWithoutLoading(
					"LIST_ONGOING_MORE",
					"http://203.0.113.10:8080/BibiGoddessServer/api/order/getOrderList",
					RM.GET, OrderSummarListBean.class, params);
		} else {
			doneNowPage++;
			params.put("nowPage", String.valueOf(doneNowPage));
			requestDataWithoutLoading(
					"LIST_DONE_MORE",
					"http://203.0.113.10:8080/BibiGoddessServer/api/order/getOrderList",
					RM.GET, OrderSummarListBean.class, params);
		}
	}

	/**
	 * The OrderInfo overload does nothing here. REJECT first asks for a reason, AGREE is sent at
	 * once, and any other action is ignored.
	 */
	private OrderListener orderLis = new OrderListener() {
		@Override
		public void action(OrderInfo item, String action) {
		}

		@Override
		public void action(OrderSummaryInfo item, String action) {
			if ("REJECT".equals(action)) {
				reject(item);
			} else if ("AGREE".equals(action)) {
				AnchorOrderUtils.requestAgree(null, FrgOrder.this, item.getId());
			}
		}

	};

	/**
	 * Refresh tags replace the adapter data and end the pull state, while MORE tags append and end
	 * the load state; both then set the end-of-list flag from the page size. REJECT and AGREE
	 * reload page 1 of the ongoing list.
	 */
	@Override
	public void requestSuccess(RequestBean baseBean, Config config) {
		super.requestSuccess(baseBean, config);
		if ("LIST_ONGOING".equals(baseBean.getRequestTag())) {
			List<OrderSummaryInfo> list = ((OrderSummarListBean) baseBean)
					.getData();
			goAdapter.setData(list);
			goHolder.onRefreshComplete();
			judgeDisplay(list, goHolder);
		} else if ("LIST_DONE".equals(baseBean.getRequestTag())) {
			List<OrderSummaryInfo> list = ((OrderSummarListBean) baseBean)
					.getData();
			doneAdapter.setData(list);
			doneHolder.onRefreshComplete();
			judgeDisplay(list, doneHolder);
		} else if ("LIST_ONGOING_MORE".equals(baseBean.getRequestTag())) {
			List<OrderSummaryInfo> list = ((OrderSummarListBean) baseBean)
					.getData();
			goAdapter.addData(list);
			goHolder.onLoadComplete();
			judgeDisplay(list, goHolder);
		} else if ("LIST_DONE_MORE".equals(baseBean.getRequestTag())) {
			List<OrderSummaryInfo> list = ((OrderSummarListBean) baseBean)
					.getData();
			doneAdapter.addData(list);
			doneHolder.onLoadComplete();
			judgeDisplay(list, doneHolder);
		} else if ("REJECT".equals(baseBean.getRequestTag())) {
			toast("已拒绝");
			requestList(0);
		} else if ("AGREE".equals(baseBean.getRequestTag())) {
			toast("已同意");
			requestList(0);
		}
	}

	@Override
	public void requestFail(RequestBean baseBean, Config config) {
		super.requestFail(baseBean, config);
		if ("LIST_ONGOING".equals(baseBean.getRequestTag())) {
			goHolder.onRefreshComplete();
		} else if ("LIST_DONE".equals(baseBean.getRequestTag())) {
			doneHolder.onRefreshComplete();
		} else if ("LIST_ONGOING_MORE".equals(baseBean.getRequestTag())) {
			goNowPage--;
			goHolder.onLoadComplete();
		} else if ("LIST_DONE_MORE".equals(baseBean.getRequestTag())) {
			doneNowPage--;
			doneHolder.onLoadComplete();
		}
	}

	// a page shorter than 10 items means there is nothing more to load
	private void judgeDisplay(List<OrderSummaryInfo> list, BaseRefreshHolder holder) {
		// Example: a load-more that returns 7 items marks the end; exactly 10 keeps loading on,
		// and if the next page comes back empty it is marked then.
		holder.hasNoMoreData(list.size() < 10);
	}

	/**
	 * Pull-to-refresh and load-more on the ongoing page map to requestList(0) and
	 * requestListMore(0); doneLis below does the same with index 1.
	 */
	private BaseRefreshListener goLis = new BaseRefreshListener() {
		@Override
		public void onRefresh() {
			requestList(0);
		}

		@Override
		public void onLoad() {
			requestListMore(0);
		}
	};

	private BaseRefreshListener doneLis = new BaseRefreshListener() {
		@Override
		public void onRefresh() {
			requestList(1);
		}

		@Override
		public void onLoad() {
			requestListMore(1);
		}
	};

}
