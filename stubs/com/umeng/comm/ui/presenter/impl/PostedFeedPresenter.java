/*
 * 替身：友盟微社区 UI 库的 com.umeng.comm.ui.presenter.impl.PostedFeedPresenter：
 * 只显示一个用户 (setId) 发布的动态。
 */
package com.umeng.comm.ui.presenter.impl;

import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.ui.fragments.FeedListFragment;

public class PostedFeedPresenter extends FeedListPresenter {

	private String mId;

	public PostedFeedPresenter(FeedListFragment<?> fragment) {
		super(fragment);
	}

	public void setId(String id) {
		mId = id;
	}

	@Override
	public void loadFeeds(Listeners.FetchListener<FeedsResponse> listener) {
		CommunityFactory.getCommSDK(mFragment.getActivity()).fetchUserTimeLine(mId, listener);
	}
}
