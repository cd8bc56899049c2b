/*
 * 替身：友盟微社区 UI 库动态列表外面的下拉刷新布局（SwipeRefreshLayout）。
 * 另外把手指的滑动方向报给 setOnScrollDirectionListener 的监听器：
 * 1 = 手指上滑（列表往后翻），0 = 手指下滑（列表往前翻）。
 */
package com.umeng.comm.ui.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.umeng.comm.core.listeners.Listeners;

public class RefreshLvLayout extends SwipeRefreshLayout {

	private final int mTouchSlop;
	private Listeners.OnResultListener mDirectionListener;
	private float mLastY;

	public RefreshLvLayout(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScrollDirectionListener(Listeners.OnResultListener listener) {
		mDirectionListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mDirectionListener != null) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				mLastY = ev.getY();
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
				float dy = ev.getY() - mLastY;
				if (Math.abs(dy) > mTouchSlop) {
					mDirectionListener.onResult(dy < 0 ? 1 : 0);
					mLastY = ev.getY();
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
