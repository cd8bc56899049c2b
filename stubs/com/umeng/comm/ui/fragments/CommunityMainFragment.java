/*
 * 替身：友盟微社区 UI 库的 com.umeng.comm.ui.fragments.CommunityMainFragment：
 * 社区首页，标题栏（带返回按钮）下面是全部动态的列表。
 */
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.umeng.comm.ui.widgets.TitleBar;

public class CommunityMainFragment extends AllFeedsFragment {

	private int mBackButtonVisibility = View.VISIBLE;

	public void setBackButtonVisibility(int visibility) {
		mBackButtonVisibility = visibility;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View list = super.onCreateView(inflater, container, savedInstanceState);
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		TitleBar titleBar = new TitleBar(getActivity(), "社区");
		titleBar.getBackButton().setVisibility(mBackButtonVisibility);
		root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		return root;
	}
}
