/*
 * Activity base for a ListView inside a RefreshLayout that supports pull-to-refresh and load-more.
 * initRefreshLayout must run after the content view is set, because most other methods use
 * mRefreshLayout without a null check. startRefresh waits for the first layout pass and then
 * starts a refresh. By default, onRefresh and onLoad just finish after one second; subclasses
 * override them to fetch data and then call onRefreshComplete or onLoadComplete.
 */
package com.cynemex.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cynemex.base.widget.RefreshLayout;

import cynemex.anchor.contact.R;

public class BaseRefreshAty extends BaseAty implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener{
	
	
	/**
	 * 是否加载更多的标识
	 */
	protected static final String Load = "Load";
	/**
	 * 是否刷新的标识
	 */
	protected static final String Refresh = "Refresh";
	
	/**
	 * The list found under R.id.refreshList; it is given to the refresh layout so it can manage
	 * the footer.
	 */
	protected ListView mRefreshListView;
	
	private RefreshLayout mRefreshLayout;
	
	/**
	 * 禁止加载更多
	 */
	protected void setLoadDisable(boolean isloadDisable) {
		// Ignored when initRefreshLayout has not run yet.
		if(this.mRefreshLayout != null)
			this.mRefreshLayout.setLoadDisable(isloadDisable);
	}

	/**
	 * 设置其他加载的个数
	 * @param otherCnt
	 */
	protected void setOtherCnt(int otherCnt) {
		mRefreshLayout.setOtherCnt(otherCnt);
	}
	
	protected void initRefreshLayout() {
		this.mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
		this.mRefreshLayout.setColorSchemeResources(R.color.base_red);
		mRefreshListView = (ListView) this.findViewById(R.id.refreshList);
		// The footer is set up before the listeners are attached.
		this.mRefreshLayout.initLayFooter(mRefreshListView, this);
		this.mRefreshLayout.setOnRefreshListener(this);
		this.mRefreshLayout.setOnLoadListener(this);
	}
	
	protected void startRefresh() {
		final View root = this.getRootView();
		// The refresh is triggered only after layout, so the spinner is set on a measured view;
		// the listener removes itself first so this runs only once.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				mRefreshLayout.setRefreshing(true);
				onRefresh();
			}
		});
		
	}
	
	protected void addHeaderView(View headerView, BaseAdapter myAdapter) {
		this.mRefreshListView.addHeaderView(headerView);
		this.mRefreshLayout.setMyAdapter(myAdapter);
	}


	@Override
	public void onRefresh() {
		// The placeholder ends the refresh after 1000 ms; overrides should call onRefreshComplete
		// when their data arrives.
		mRefreshLayout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				onRefreshComplete();
			}
		}, 1000);
	}
	
	/**
	 * 刷新完成
	 */
	protected void onRefreshComplete() {
		mRefreshLayout.setTvDisplay();
		mRefreshLayout.setRefreshing(false);
	}
	
	@Override
	public void onLoad() {
		// The placeholder ends loading after 1000 ms; overrides should call onLoadComplete
		// themselves.
		mRefreshLayout.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				onLoadComplete();
			}
		}, 1000);
	}
	
	/**
	 * 加载完成
	 */
	protected void onLoadComplete() {
		mRefreshLayout.setLoading(false);
	}
	
	protected void hasNoMoreData(boolean hasNoMoreData){
		// Passing true tells the footer that the list has no more pages.
		mRefreshLayout.setTvLoadMore(hasNoMoreData);
	}

}
