/*
 * 替身：友盟微社区 UI 库的 com.umeng.comm.ui.fragments.AllFeedsFragment：社区里全部动态的列表。
 */
package com.umeng.comm.ui.fragments;

import com.umeng.comm.ui.presenter.impl.FeedListPresenter;

public class AllFeedsFragment extends FeedListFragment<FeedListPresenter> {

	@Override
	protected FeedListPresenter createPresenters() {
		return new FeedListPresenter(this);
	}
}
