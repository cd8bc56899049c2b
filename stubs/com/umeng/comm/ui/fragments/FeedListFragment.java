/*
 * 替身：友盟微社区 UI 库的 com.umeng.comm.ui.fragments.FeedListFragment（support-v4 Fragment）。
 * 一个可下拉刷新的动态列表（代码生成的视图），显示 presenter 拉到的动态；
 * 每次 onResume 重新拉取。点一行打开 FeedDetailActivity；在自己的动态列表里长按可删除。
 * 右下角的“发布”按钮 (mPostBtn) 打开 PostFeedActivity，只在自己的动态列表里出现。
 */
package com.umeng.comm.ui.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.comm.ui.activities.PostFeedActivity;
import com.umeng.comm.ui.adapters.FeedAdapter;
import com.umeng.comm.ui.presenter.impl.FeedListPresenter;
import com.umeng.comm.ui.utils.Filter;
import com.umeng.comm.ui.widgets.RefreshLvLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class FeedListFragment<P extends FeedListPresenter> extends Fragment {

	protected View mRootView;
	protected ListView mFeedsListView;
	protected RefreshLvLayout mRefreshLayout;
	protected FeedAdapter mFeedLvAdapter;
	protected View mPostBtn;
	protected P mPresenter;
	private Filter<FeedItem> mFeedFilter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initViews();
		initAdapter();
		mPresenter = createPresenters();
		return mRootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadFeeds();
	}

	protected abstract P createPresenters();

	protected void initViews() {
		Context context = getActivity();
		FrameLayout root = new FrameLayout(context);
		mFeedsListView = new ListView(context);
		mRefreshLayout = new RefreshLvLayout(context);
		mRefreshLayout.addView(mFeedsListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(mRefreshLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		TextView postBtn = new TextView(context);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		postBtn.setText("发布");
		postBtn.setTextColor(Color.WHITE);
		postBtn.setBackgroundColor(Color.rgb(0x33, 0x99, 0xff));
		postBtn.setPadding(pad, pad, pad, pad);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
		lp.setMargins(pad, pad, pad, pad);
		root.addView(postBtn, lp);
		postBtn.setVisibility(View.GONE);
		postBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), PostFeedActivity.class));
			}
		});
		mPostBtn = postBtn;

		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadFeeds();
			}
		});
		mFeedsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				if (item instanceof FeedItem) {
					Intent intent = new Intent(getActivity(), FeedDetailActivity.class);
					intent.putExtra("feed", (FeedItem) item);
					startActivity(intent);
				}
			}
		});
		mFeedsListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				if (item instanceof FeedItem && isMyFeedList()) {
					confirmDelete((FeedItem) item);
					return true;
				}
				return false;
			}
		});
		mRootView = root;
	}

	public void initAdapter() {
		mFeedLvAdapter = new FeedAdapter(getActivity());
		mFeedsListView.setAdapter(mFeedLvAdapter);
	}

	/** 主播自己的动态页：点发布者不再打开主播页 */
	protected void initAnchorAdapter() {
		mFeedLvAdapter.setCreatorClickable(false);
	}

	protected void setFeedFilter(Filter<FeedItem> filter) {
		mFeedFilter = filter;
	}

	/** 这条动态是否属于本列表 */
	protected boolean isMyPage(FeedItem feedItem) {
		return true;
	}

	/** 是否是当前登录用户自己的动态列表 */
	protected boolean isMyFeedList() {
		return false;
	}

	public void onRefreshStart() {
		mRefreshLayout.setRefreshing(true);
	}

	protected void showPostButtonWithAnim() {
		mPostBtn.setVisibility(View.VISIBLE);
	}

	protected void updateAfterDelete(FeedItem feedItem) {
		mFeedLvAdapter.getDataSource().remove(feedItem);
		mFeedLvAdapter.notifyDataSetChanged();
	}

	private void loadFeeds() {
		onRefreshStart();
		mPresenter.loadFeeds(new Listeners.SimpleFetchListener<FeedsResponse>() {
			@Override
			public void onComplete(FeedsResponse response) {
				if (!isAdded()) {
					return;
				}
				mRefreshLayout.setRefreshing(false);
				if (response.errCode == 0) {
					showFeeds(response.result);
				}
			}
		});
	}

	private void showFeeds(List<FeedItem> feeds) {
		List<FeedItem> items = new ArrayList<FeedItem>();
		for (FeedItem feed : feeds) {
			if (isMyPage(feed)) {
				items.add(feed);
			}
		}
		if (mFeedFilter != null) {
			items = mFeedFilter.doFilte(items);
			// 过滤器只放过还没显示的动态：它们加在已显示的前面
			items.addAll(mFeedLvAdapter.getDataSource());
		}
		mFeedLvAdapter.setData(items);
		if (isMyFeedList()) {
			showPostButtonWithAnim();
		}
	}

	private void confirmDelete(final FeedItem feedItem) {
		new AlertDialog.Builder(getActivity()).setMessage("删除这条动态？").setNegativeButton("取消", null)
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CommunityFactory.getCommSDK(getActivity()).deleteFeed(feedItem.id,
								new Listeners.CommListener() {
									@Override
									public void onStart() {
									}

									@Override
									public void onComplete(Response response) {
										if (response.errCode == 0 && isAdded()) {
											updateAfterDelete(feedItem);
										}
									}
								});
					}
				}).show();
	}
}
