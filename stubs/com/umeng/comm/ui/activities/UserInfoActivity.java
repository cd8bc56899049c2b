/*
 * 替身：友盟微社区 UI 库的 com.umeng.comm.ui.activities.UserInfoActivity：
 * 一个用户（extra "user"）发布的动态；"isMine" 为 true 时是“我的动态”。
 */
package com.umeng.comm.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.ui.fragments.FeedListFragment;
import com.umeng.comm.ui.presenter.impl.PostedFeedPresenter;
import com.umeng.comm.ui.widgets.TitleBar;

public class UserInfoActivity extends FragmentActivity {

	private static final int CONTENT_ID = 0x00ff0001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommUser user = (CommUser) getIntent().getSerializableExtra("user");
		boolean isMine = getIntent().getBooleanExtra("isMine", false);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(new TitleBar(this, isMine ? "我的动态" : (user == null ? "" : user.name)));
		if (user == null) {
			TextView tv = new TextView(this);
			tv.setText("未登录社区");
			root.addView(tv);
			setContentView(root);
			return;
		}
		FrameLayout content = new FrameLayout(this);
		content.setId(CONTENT_ID);
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(CONTENT_ID, UserFeedsFragment.newInstance(user.id))
					.commit();
		}
	}

	/** 一个用户发布的动态 */
	public static class UserFeedsFragment extends FeedListFragment<PostedFeedPresenter> {

		static UserFeedsFragment newInstance(String userId) {
			UserFeedsFragment fragment = new UserFeedsFragment();
			Bundle args = new Bundle();
			args.putString("uid", userId);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		protected PostedFeedPresenter createPresenters() {
			PostedFeedPresenter presenter = new PostedFeedPresenter(this);
			presenter.setId(getArguments().getString("uid"));
			return presenter;
		}

		@Override
		protected boolean isMyFeedList() {
			CommUser me = CommConfig.getConfig().loginedUser;
			return me != null && me.id.equals(getArguments().getString("uid"));
		}
	}
}
