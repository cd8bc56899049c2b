/*
 * Screen for composing a feed post from text and images. The editor caps input at Most characters
 * and keeps a live remaining-count label. The submit button is marked selected while the text has
 * non-space content or imgList is non-empty, and a tap posts only when it is selected. imgList is
 * the only element of data, so PostFeedAdapter draws it as one grid row between a header holding
 * the editor and a footer with the location label. Leaving with content asks for confirmation, and
 * posting results arrive as SuccessEvent or FailEvent tagged postFeed.
 */
package com.cynemex.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.AlertUtils;
import com.cynemex.base.utils.KeyboardVisibilityListener;
import com.cynemex.base.utils.KeyboradUtil;
import com.cynemex.base.utils.ScreenUtil;
import com.cynemex.community.CommunityUtils;
import com.cynemex.community.FailEvent;
import com.cynemex.community.SuccessEvent;
import com.cynemex.community.bean.ImageInfo;
import com.umeng.comm.core.beans.FeedItem;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.contact.R;

/**
 * @Description: 发布动态页面
 */
public class PostFeedAty extends BaseAty {
	/**
	 * Maximum text length in characters and the counter's start value, so a count equal to Most
	 * means the text is empty.
	 */
	private static final int Most = 150;
	private View layContent;
	private TextView tvSubmit;
	private TextView tvCnt;
	private TextView tvLoc;
	private EditText edText;
	private PostFeedAdapter mAdapter;
	/**
	 * The same object that data holds as its only element, so the adapter's single row reads these
	 * images.
	 */
	private List<ImageInfo> imgList = new ArrayList<ImageInfo>();
	private List<List<ImageInfo>> data = new ArrayList<List<ImageInfo>>();
	/**
	 * Ensures the content height is computed only once, on the first focus gain.
	 */
	private boolean hasSet;
	/**
	 * Updated by the keyboard listener; while true, Back takes the default handling instead of the
	 * exit dialog.
	 */
	private boolean isKeyboardVisible;
	/**
	 * Grid position last tapped in ImageItemAdapter, where -1 means nothing has been tapped yet.
	 */
	private int index = -1;

	public static void actionStart(BaseAty aty) {
		Intent intent = new Intent(aty, PostFeedAty.class);
		aty.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_postfeed);
		// Paired with unregisterEvent in onDestroy.
		registerEvent();

		initUI();

		KeyboradUtil.setKeyboardVisibilityListener(PostFeedAty.this, new KeyboardVisibilityListener() {
			@Override
			public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
				isKeyboardVisible = keyboardVisible;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterEvent();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Heights are known only after layout, so this runs on focus rather than in onCreate; for
		// example, an app height of 1800 with a 150 header gives content a height of 1650.
		if (!hasSet) {
			hasSet = true;
			int appHeight = ScreenUtil.getAppScreenHeight(this);
			View layHeader = findViewById(R.id.layHeader);
			int titleHeight = layHeader.getHeight();
			int height = appHeight - titleHeight;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			layContent.setLayoutParams(params);
		}
	}

	private void initUI() {
		showTitle(R.string.an_postfeed_title);

		layContent = findViewById(R.id.layContent);

		tvSubmit = (TextView) findViewById(R.id.tvSubmit);
		tvSubmit.setOnClickListener(this);

		View headView = LayoutInflater.from(this).inflate(R.layout.aty_postfeed_head, null);
		View footView = LayoutInflater.from(this).inflate(R.layout.aty_postfeed_foot, null);
		footView.setOnClickListener(this);

		ListView listView = (ListView) findViewById(R.id.listView);
		listView.addHeaderView(headView);
		listView.addFooterView(footView);
		mAdapter = new PostFeedAdapter(this);
		listView.setAdapter(mAdapter);

		// data holds exactly one element, imgList itself, so the list shows one row that holds the
		// image grid.
		data.clear();
		data.add(imgList);
		mAdapter.setData(data);

		tvLoc = (TextView) footView.findViewById(R.id.tvLoc);
		tvCnt = (TextView) headView.findViewById(R.id.tvCnt);
		// Starts at Most because the text is empty.
		tvCnt.setText(String.valueOf(Most));

		edText = (EditText) headView.findViewById(R.id.edText);
		edText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only warns here; truncation happens in afterTextChanged.
				if (s.length() > Most) {
					toast("最多输入" + Most + "个字");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String newS = s.toString();
				if (newS.length() > Most) {
					// Clamps the caret so setSelection stays inside the cut text; for example, 160
					// characters with the caret at 155 become 150 characters with the caret at
					// 150.
					int selection = edText.getSelectionStart();
					if (selection > Most) {
						selection = Most;
					}
					newS = newS.subSequence(0, Most).toString();
					// setText runs this watcher again on the 150-character text, which passes the
					// length check and updates the counter before this call continues.
					edText.setText(newS);
					edText.setSelection(selection);
				}
				// Remaining characters, from 0 to Most once the text has been truncated.
				int count = Most - newS.length();
				tvCnt.setText(String.valueOf(count));
				changeBtnSubmit(count);
			}
		});
	}

	@Override
	public void topLeftClick(View v) {
		showSelectDialog();
	}

	private void showSelectDialog() {
		// With no images and empty text there is nothing to lose, so the screen closes at once;
		// otherwise the an_exit_edit dialog asks first.
		if (imgList.isEmpty() && TextUtils.isEmpty(edText.getEditableText().toString())) {
			closeAty();
		} else {
			AlertUtils.showSelectDialog(this, R.string.an_exit_edit, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeAty();
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		if (isKeyboardVisible) {
			super.onBackPressed();
		} else {
			showSelectDialog();
		}
	}

	private void closeAty() {
		KeyboradUtil.HideKeyboard(edText);
		finish();
	}

	@Override
	public void onClick(View _v) {
		switch (_v.getId()) {
		case R.id.tvSubmit:
			// The selected state acts as the enabled flag set by changeBtnSubmit, and a true from
			// ifPressed blocks the submit.
			if (_v.isSelected() && !ifPressed()) {
				submit();
			}
			break;
		default:
			break;
		}

	}

	private void submit() {
		final FeedItem newFeed = getNewFeed();
		CommunityUtils.postFeed(newFeed);
	}

	private FeedItem getNewFeed() {
		FeedItem item = new FeedItem();
		String str = edText.getEditableText().toString();
		// Text made only of whitespace is left unset; otherwise the untrimmed text is kept.
		if (!TextUtils.isEmpty(str.trim())) {
			item.text = str;
		}
		return item;
	}

	@Override
	public void onEventMainThread(SuccessEvent _event) {
		super.onEventMainThread(_event);
		if ("postFeed".equals(_event.getTag())) {
		}
	}

	@Override
	public void onEventMainThread(FailEvent _event) {
		super.onEventMainThread(_event);
		if ("postFeed".equals(_event.getTag())) {
		}
	}

	private void changeBtnSubmit(int count) {
		// count < Most means at least one character; text of spaces only counts as empty, and with
		// empty text the images decide.
		if (count < Most && !TextUtils.isEmpty(edText.getEditableText().toString().trim())) {
			tvSubmit.setSelected(true);
		} else {
			// 可以发布
			tvSubmit.setSelected(!imgList.isEmpty());
		}
	}

	/**
	 * Image-based variant: any image enables submit, and otherwise it falls back to the same
	 * non-blank text test.
	 */
	private void changeBtnSubmit(List<ImageInfo> imgList) {
		// 可以发布
		if (!imgList.isEmpty()) {
			tvSubmit.setSelected(true);
		} else {
			String str = edText.getEditableText().toString();
			tvSubmit.setSelected(!TextUtils.isEmpty(str.trim()));
		}
	}

	/**
	 * Called from ImageItemAdapter with the tapped grid position.
	 */
	public void selectItem(int position) {
		index = position;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
