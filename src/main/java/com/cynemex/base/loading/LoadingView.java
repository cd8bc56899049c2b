/*
 * Loading indicator that inflates three item views and, while running, moves the selected state
 * from one item to the next every 400 ms. startTime serves as the running flag: startLoading acts
 * only when it is zero, each tick posts the next one while it is nonzero, and stopLoading clears
 * it.
 */
package com.cynemex.base.loading;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cynemex.base.BaseAty;
import com.cynemex.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.contact.R;

public class LoadingView extends LinearLayout {
	private BaseAty mContext;
	private List<View> viewList = new ArrayList<View>();
	private long startTime;
	private int index;
	private Handler handler = new Handler();

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The host context must be a BaseAty; any other context makes this cast throw.
		mContext = (BaseAty) context;
		initView();
	}

	private void initView() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.base_lay_loading_view, null);
		viewList.clear();
		int[] viewIds = { R.id.loadingItem1, R.id.loadingItem2, R.id.loadingItem3 };
		for (int i = 0; i < viewIds.length; i++) {
			View item = v.findViewById(viewIds[i]);
			viewList.add(item);
		}
		setDisplay();
		this.addView(v);
	}

	private void setDisplay() {
		// Either failed guard skips the update; the modulo in autoRepeat keeps index below 3.
		if (viewList.size() != 3) {
			LogUtil.w("LoadingView --- viewList.size()必须为3");
			return;
		} else if (index >= 3) {
			LogUtil.e("LoadingView --- index必须小于3");
			return;
		}
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < viewList.size(); i++) {
					View item = viewList.get(i);
					if (i == index) {
						item.setSelected(true);
					} else {
						item.setSelected(false);
					}
				}
			}
		});
	}

	public void startLoading() {
		if (startTime == 0) {
			startTime = System.currentTimeMillis();
			autoRepeat();
		}
	}

	private void autoRepeat() {
		handler.postDelayed(new Runnable() {
			public void run() {
				if (startTime != 0) {
					index++;
					// The index wraps 0, 1, 2, 0, so exactly one item is selected at a time.
					index = index % 3;
					setDisplay();
					autoRepeat();
				}
			}
		}, 400);
	}

	public void stopLoading() {
		// Stopping selects the first item again and drops the queued tick.
		handler.removeCallbacksAndMessages(null);
		startTime = 0;
		index = 0;
		setDisplay();
	}
}
