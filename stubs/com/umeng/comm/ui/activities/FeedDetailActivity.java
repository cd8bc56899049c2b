/*
 * 替身：友盟微社区 UI 库的 com.umeng.comm.ui.activities.FeedDetailActivity：
 * 一条动态（extra "feed"）和它的评论，底部可以发表评论（没登录社区时交给应用的登录方式）。
 */
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.adapters.FeedAdapter;
import com.umeng.comm.ui.widgets.TitleBar;

import java.util.Collections;

public class FeedDetailActivity extends Activity {

	private FeedItem mFeed;
	private ArrayAdapter<String> mAdapter;
	private EditText mEdComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFeed = (FeedItem) getIntent().getSerializableExtra("feed");
		if (mFeed == null) {
			finish();
			return;
		}
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(new TitleBar(this, "动态详情"));

		ListView listView = new ListView(this);
		// 动态本身是列表的头，和动态列表里的一行一样
		FeedAdapter feedRow = new FeedAdapter(this);
		feedRow.setData(Collections.singletonList(mFeed));
		listView.addHeaderView(feedRow.getView(0, null, listView), null, false);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(mAdapter);
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout bottom = new LinearLayout(this);
		mEdComment = new EditText(this);
		mEdComment.setHint("写评论...");
		bottom.addView(mEdComment, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		TextView tvSend = new TextView(this);
		tvSend.setText("评论");
		tvSend.setPadding(pad, pad, pad, pad);
		tvSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendComment();
			}
		});
		bottom.addView(tvSend);
		root.addView(bottom);
		setContentView(root);

		loadComments();
	}

	private void loadComments() {
		CommunityFactory.getCommSDK(this).fetchFeedComments(mFeed.id,
				new Listeners.SimpleFetchListener<CommentResponse>() {
					@Override
					public void onComplete(CommentResponse response) {
						if (response.errCode == 0) {
							mAdapter.clear();
							for (Comment comment : response.result) {
								mAdapter.add(comment.creator.name + "：" + comment.text);
							}
						}
					}
				});
	}

	private void sendComment() {
		String text = mEdComment.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		if (!CommonUtils.isLogin(this)) {
			LoginSDKManager.getInstance().getCurrentSDK().login(this, null);
			return;
		}
		Comment comment = new Comment();
		comment.text = text;
		comment.feedItem = mFeed;
		CommunityFactory.getCommSDK(this).postComment(comment, new Listeners.FetchListener<SimpleResponse>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SimpleResponse response) {
				if (response.errCode == 0) {
					mEdComment.setText("");
					loadComments();
				} else {
					Toast.makeText(FeedDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
