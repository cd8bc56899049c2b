/*
 * Holds a RefreshLayout and its ListView for screens that are not a BaseRefreshFrg, taking both
 * from a view passed in. The constructor finds the views and sets up the footer, setListener
 * registers one BaseRefreshListener for both refresh and load, and the caller ends each gesture
 * with onRefreshComplete or onLoadComplete. startRefresh only shows the spinner and never calls
 * the listener, so the caller must start its own request.
 */
package com.cynemex.base;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cynemex.base.widget.RefreshLayout;

import cynemex.anchor.contact.R;

/**特殊 在特定界面中 必须要setView(View view);  初始化无BaseFrg中refresh一些特性*/
public class BaseRefreshHolder {

	private RefreshLayout mRefreshLayout;
	private ListView mRefreshListView;
	private View view;
	/**
	 * True until the first startRefresh call, which shows the spinner at once; later calls wait
	 * for the next layout pass of the activity root.
	 */
	private boolean isFirst = true;

	public BaseRefreshHolder(View view,Context context){
		this.view = view;
		mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
		mRefreshLayout.setColorSchemeResources(R.color.base_red);
		mRefreshListView = (ListView) view.findViewById(R.id.refreshList);
		mRefreshLayout.initLayFooter(mRefreshListView,context);
	}
	public void setListener(BaseRefreshListener listener){
		mRefreshLayout.setOnRefreshListener(listener);
		mRefreshLayout.setOnLoadListener(listener);
	}
	public void setAdapter(BaseAdapter adapter){
		mRefreshListView.setAdapter(adapter);
	}
	public void hasNoMoreData(boolean hasNoMoreData){//是否还有数据
		mRefreshLayout.setTvLoadMore(hasNoMoreData);
	}
	/**刷新请求完毕时调用（关闭刷新状态转圈的图标，将FootView变回“上拉加载更多”状态 请注意：有一种情况，由startRefresh()触发时，
	手指不放 有可能会立刻重新刷新）*/
	public void onRefreshComplete(){
		// Guards against a layout cleared through setmRefreshLayout(null).
		if(mRefreshLayout != null){
			mRefreshLayout.setTvDisplay();
			mRefreshLayout.setRefreshing(false);
		}
	}
	/**上拉加载更多请求完毕时调用*/
	public void onLoadComplete(){
		if(mRefreshLayout != null){
			mRefreshLayout.setLoading(false);
		}
	}

	public View getView() {
		return view;
	}
	/**
	 * Replaces only the stored view; the layout and list found in the constructor stay bound.
	 */
	public void setView(View view) {
		this.view = view;
	}
	public RefreshLayout getmRefreshLayout() {
		return mRefreshLayout;
	}
	public void setmRefreshLayout(RefreshLayout mRefreshLayout) {
		this.mRefreshLayout = mRefreshLayout;
	}
	public ListView getmRefreshListView() {
		return mRefreshListView;
	}
	public void setmRefreshListView(ListView mRefreshListView) {
		this.mRefreshListView = mRefreshListView;
	}

	/**自动刷新*/
	public void startRefresh(final BaseAty aty){
		if(isFirst){//首次直接显示刷新，之后等布局完成再显示
			isFirst = false;
			mRefreshLayout.setRefreshing(true);//触发拉动pulling
		}else{
			final View root = aty.getRootView();
			root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					root.getViewTreeObserver().removeGlobalOnLayoutListener(this);//移除刷新监听器
					mRefreshLayout.setRefreshing(true);//触发拉动pulling
				}
			});
		}
	}
}
