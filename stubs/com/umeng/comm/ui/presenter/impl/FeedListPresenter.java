/*
 * 替身：友盟微社区 UI 库的动态列表 presenter：决定 FeedListFragment 显示哪些动态（这里是全部动态）。
 */
package com.umeng.comm.ui.presenter.impl;

import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.ui.fragments.FeedListFragment;

public class FeedListPresenter {

	protected final FeedListFragment<?> mFragment;

	public FeedListPresenter(FeedListFragment<?> fragment) {
		mFragment = fragment;
	}

	public void loadFeeds(Listeners.FetchListener<FeedsResponse> listener) {
		CommunityFactory.getCommSDK(mFragment.getActivity()).fetchLastestFeeds(listener);
	}
}
