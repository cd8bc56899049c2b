/*
 * 替身：友盟微社区 UI 库各页面顶部的标题栏（代码生成的视图）：左边“返回”关闭所在的 Activity，中间是标题。
 */
package com.umeng.comm.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

	private final TextView mBackButton;

	public TitleBar(final Context context, String title) {
		super(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		setBackgroundColor(Color.WHITE);

		TextView tvTitle = new TextView(context);
		tvTitle.setText(title);
		tvTitle.setTextSize(18);
		tvTitle.setTextColor(Color.BLACK);
		tvTitle.setPadding(pad, pad, pad, pad);
		addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

		mBackButton = new TextView(context);
		mBackButton.setText("返回");
		mBackButton.setTextSize(16);
		mBackButton.setPadding(pad, pad, pad, pad);
		mBackButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
		addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.LEFT | Gravity.CENTER_VERTICAL));
	}

	public View getBackButton() {
		return mBackButton;
	}
}
