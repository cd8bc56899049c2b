/*
 * Activity base with a plain SwipeRefreshLayout for pull-down refresh only, without load-more.
 * initRefreshLayout must run after the content view is set, since it finds the views by id in the
 * activity. The default onRefresh ends the spinner after 1000 ms and is meant to be overridden.
 */
package com.cynemex.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import cynemex.anchor.contact.R;

public class BaseRefreshOnlyAty extends BaseAty implements SwipeRefreshLayout.OnRefreshListener{

	private SwipeRefreshLayout mRefreshLayout;
	protected ListView mListView;

	protected void initRefreshLayout() {
		initRefreshLayout(true);
	}
	/**
	 * With hasListView false, mListView stays null, for layouts without a refreshList.
	 */
	protected void initRefreshLayout(boolean hasListView) {
		mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
		mRefreshLayout.setColorSchemeResources(R.color.base_red);
		mRefreshLayout.setOnRefreshListener(this);
		if(hasListView){
			mListView = (ListView) findViewById(R.id.refreshList);
		}
	}
	protected void startRefresh() {//自动上拉刷新
		final View root = getRootView();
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
	/**
	 * Starts at once without waiting for layout, so it suits only a layout that is already drawn.
	 */
	protected void startRefresh2() {//自动上拉刷新
		mRefreshLayout.setRefreshing(true);// 触发拉动pulling
		onRefresh();// 执行刷新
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
