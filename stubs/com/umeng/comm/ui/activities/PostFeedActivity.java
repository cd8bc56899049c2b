/*
 * 替身：友盟微社区 UI 库的 com.umeng.comm.ui.activities.PostFeedActivity：发布动态（只有文字）。
 * 没登录社区时交给应用的登录方式（LoginSDKManager）并关闭。
 */
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.widgets.TitleBar;

public class PostFeedActivity extends Activity {

	private EditText mEdText;
	private TextView mTvPost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!CommonUtils.isLogin(this)) {
			LoginSDKManager.getInstance().getCurrentSDK().login(this, null);
			finish();
			return;
		}
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(new TitleBar(this, "发布动态"));

		mEdText = new EditText(this);
		mEdText.setHint("分享新鲜事...");
		mEdText.setGravity(Gravity.TOP | Gravity.LEFT);
		mEdText.setMinLines(5);
		root.addView(mEdText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		mTvPost = new TextView(this);
		mTvPost.setText("发布");
		mTvPost.setTextSize(16);
		mTvPost.setGravity(Gravity.CENTER);
		mTvPost.setPadding(pad, pad, pad, pad);
		mTvPost.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				post();
			}
		});
		root.addView(mTvPost, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	private void post() {
		String text = mEdText.getText().toString();
		if (TextUtils.isEmpty(text.trim())) {
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		mTvPost.setEnabled(false);
		FeedItem feed = new FeedItem();
		feed.text = text;
		CommunityFactory.getCommSDK(this).postFeed(feed, new Listeners.SimpleFetchListener<FeedItemResponse>() {
			@Override
			public void onComplete(FeedItemResponse response) {
				if (response.errCode == 0) {
					Toast.makeText(PostFeedActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					mTvPost.setEnabled(true);
					Toast.makeText(PostFeedActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
