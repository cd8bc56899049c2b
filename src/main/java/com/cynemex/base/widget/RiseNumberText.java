/*
 * Shows a positive int as a row of single-digit TextViews and animates it counting up from zero.
 * setParams creates one view per digit, shows zeros, and stores the duration and the finish
 * listener. start runs a ValueAnimator that rewrites every digit on each frame. isRunning blocks
 * start and setViewDisplay until the final frame, which also calls the listener.
 */
package com.cynemex.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.contact.R;

/**
 * 数字增长的自定义控件
 */
public class RiseNumberText extends LinearLayout {

	public interface FinishListener {
		void onFinish();
	}

	private Context mContext;
	private LayoutInflater mInflater;

	private long duration = 3500;// 动画持续时间
	private int number;
	private FinishListener listener;

	private List<TextView> viewList = new ArrayList<TextView>();
	private boolean isRunning;

	public RiseNumberText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Entry i is the largest value that has i + 1 decimal digits. The last entry is
	 * Integer.MAX_VALUE, so any int stops the search.
	 */
	static final int[] sizeTable = { 9, 99, 999, 9999, 99999, 999999, 9999999,
			99999999, 999999999, Integer.MAX_VALUE };

	/**
	 * 获取int值有几位数
	 */
	static int sizeOfInt(int x) {
		int i = 0;
		// Example: 12345 passes 9, 99, 999 and 9999 and stops at 99999, with i = 4, so the result
		// is 5. Zero and negative values return 1.
		while (x > sizeTable[i]) {
			i++;
		}
		return i + 1;
	}

	private void setDuration(long duration) {
		this.duration = duration;
	}

	private void setFinishListener(FinishListener listener) {
		this.listener = listener;
	}

	public void setParams(int number, long duration, FinishListener listener) {
		setViewDisplay(number, true);
		setDuration(duration);
		setFinishListener(listener);
	}

	public void start() {
		// A zero or negative number is ignored, as is a second start while one is running.
		if(number <= 0 || isRunning) {
			return;
		}
		isRunning = true;
		ValueAnimator valueAnimator = ValueAnimator.ofInt(0, number);
		valueAnimator.setDuration(duration);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()  {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (Integer)valueAnimator.getAnimatedValue();
				setDisplay(value, false);
				// The fraction reaches 1 only on the final frame, so the flag is cleared and the
				// listener is called once per run.
				if(valueAnimator.getAnimatedFraction() >= 1f) {
					isRunning = false;
					if(listener != null) {
						listener.onFinish();
					}
				}
			}
		});
		valueAnimator.start();
	}

	public void setViewDisplay(int number, boolean showZero) {
		if(isRunning) {
			return;
		}
		this.number = number;
		// For zero or negative input the number is stored, but the digit views are left unchanged.
		if(number > 0) {
			int size = sizeOfInt(number);
			// The existing views are reused when the digit count is the same, and rebuilt only
			// when it changes.
			if(size != viewList.size()) {
				resetView(size);
			}
			setDisplay(number, showZero);
		}
	}

	private void resetView(int size) {
		removeAllViews();
		viewList.clear();
		for (int i = 0; i < size; i++) {
			View view = mInflater.inflate(R.layout.risenumber_text_item, null);
			TextView tvItem = (TextView)view.findViewById(R.id.tvItem);
			tvItem.setTag("0");
			viewList.add(tvItem);
			addView(view);
		}
	}

	private void setDisplay(int value, boolean showZero) {
		// Caps the value at the target number so a frame never shows more than the number.
		if (value > number) {
			value = number;
		}
		int size = viewList.size();
		for (int i = 0; i < size; i++) {
			if(showZero) {
				viewList.get(i).setText("0");
			}else {
				// The digit at position i counting from the left is value / 10^(size - i - 1) %
				// 10. For example, value 347 with 3 views gives 3, 4 and 7.
				int x = getDivisor(size - i - 1);
				int v = value / x % 10;
				viewList.get(i).setText(String.valueOf(v));
			}
		}
	}
	
	/**
	 * Returns 10 raised to count by repeated multiplication. A count of 0 gives 1.
	 */
	private int getDivisor(int count) {
		int x = 1;
		for (int i = 0; i < count; i++) {
			x *= 10;
		}
		return x;
	}
}
