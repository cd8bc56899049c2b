/*
 * Base fragment that wraps a ListView in a RefreshLayout offering pull-down refresh and footer
 * load-more, and listens to both gestures itself. initRefreshLayout must run first, because every
 * other method except setLoadDisable uses mRefreshLayout without a null check. The default
 * onRefresh and onLoad only end their spinner after 1000 ms; subclasses override them to run a
 * request and then call onRefreshComplete or onLoadComplete.
 */
package com.cynemex.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cynemex.base.widget.RefreshLayout;

import cynemex.anchor.contact.R;

public class BaseRefreshFrg extends BaseFrg implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener{
	/**
	 * Tag strings whose values equal their names, shared with subclasses.
	 */
	protected static final String Load = "Load";
	protected static final String Refresh = "Refresh";
	private RefreshLayout mRefreshLayout;
	protected ListView mRefreshListView;

	/**
	 * Both views are found by the fixed ids refreshLayout and refreshList inside the given view,
	 * and the footer is set up on the list before the listeners are registered.
	 */
	protected void initRefreshLayout(View view,Context context){
		mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
		mRefreshLayout.setColorSchemeResources(R.color.base_red);
		mRefreshListView = (ListView) view.findViewById(R.id.refreshList);
		mRefreshLayout.initLayFooter(mRefreshListView,context);
		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setOnLoadListener(this);
	}

	protected void setLoadDisable(boolean isloadDisable){
		if(mRefreshLayout != null){
			mRefreshLayout.setLoadDisable(isloadDisable);
		}
	}
	protected void setOtherCnt(int otherCnt){
		mRefreshLayout.setOtherCnt(otherCnt);
	}
	/**自动刷新 有请求的*/
	protected void startRefresh(){
		// The listener removes itself on its first call, so the refresh starts once after layout
		// rather than on every later layout pass.
		final View root = mContext.getRootView();
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				mRefreshLayout.setRefreshing(true);
				// Called directly because setRefreshing(true) does not notify the
				// OnRefreshListener.
				onRefresh();
			}
		});
	}
	/**刷新没请求的 布局出来就OK*/
	protected void startRefreshWithoutRequest(){
		final View root = mContext.getRootView();
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				mRefreshLayout.setRefreshing(true);
			}
		});
	}
	/**
	 * With hasDisplay true the views are already laid out, so the spinner starts at once;
	 * otherwise it waits for the next layout pass.
	 */
	public void startRefresh(boolean hasDisplay) {
		if(hasDisplay){
			mRefreshLayout.setRefreshing(true);//触发拉动pulling
			onRefresh();
		}else{
			startRefresh();
		}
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

	/**刷新请求完毕时调用（关闭刷新状态转圈的图标，将FootView变回“上拉加载更多”状态，但有一种情况，由startRefresh()触发时，手指不放 有可能会重新刷新 ）*/
	protected void onRefreshComplete(){
		mRefreshLayout.setTvDisplay();
		mRefreshLayout.setRefreshing(false);//关闭刷新状态
	}

	@Override
	public void onLoad() {
		mRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoadComplete();
			}
		}, 1000);
	}
	protected void onLoadComplete(){
		mRefreshLayout.setLoading(false);
	}

	/**是否还有数据*/
	protected void hasNoMoreData(boolean hasNoMoreData){
		mRefreshLayout.setTvLoadMore(hasNoMoreData);
	}

	/**添加头部View，须在setAdapter()之前调用*/
	protected void addHeaderView(View headerView,BaseAdapter myAdapter){
		mRefreshListView.addHeaderView(headerView);
		mRefreshLayout.setMyAdapter(myAdapter);
	}
}
