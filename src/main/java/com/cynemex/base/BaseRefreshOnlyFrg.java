/*
 * Fragment counterpart of BaseRefreshOnlyAty: it finds the SwipeRefreshLayout inside the fragment
 * view and handles pull-down refresh only, and its default onRefresh ends the spinner after 1000
 * ms. initRefreshLayout must run before startRefresh or onRefresh.
 */
package com.cynemex.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import cynemex.anchor.contact.R;

public class BaseRefreshOnlyFrg extends BaseFrg implements SwipeRefreshLayout.OnRefreshListener{

	private SwipeRefreshLayout mRefreshLayout;
	protected ListView mListView;

	protected void initRefreshLayout(View view) {
		initRefreshLayout(view,true);
	}
	protected void initRefreshLayout(View view,boolean hasListView) {
		mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
		mRefreshLayout.setColorSchemeResources(R.color.base_red);
		mRefreshLayout.setOnRefreshListener(this);
		if(hasListView){
			mListView = (ListView) view.findViewById(R.id.refreshList);
		}
	}
	protected void startRefresh() {//自动上拉刷新
		// Waits for a layout pass of the root from mContext, then removes the listener so the
		// refresh runs once; onRefresh is called directly because setRefreshing does not trigger
		// it.
		final View root = mContext.getRootView();
		root.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						root.getViewTreeObserver().removeGlobalOnLayoutListener(this);// 移除刷新监听器
						mRefreshLayout.setRefreshing(true);// 触发拉动pulling
						onRefresh();// 执行刷新
					}
				});
	}

	@Override
	public void onRefresh() {
		mRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				onRefreshComplete();
			}
		}, 1000);
	}
	protected void onRefreshComplete() {
		mRefreshLayout.setRefreshing(false);// 关闭刷新状态
	}
}
