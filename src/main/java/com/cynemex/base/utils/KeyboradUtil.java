/*
 * Hides the soft keyboard for a field, and watches layout changes to infer whether the keyboard is
 * showing.
 */
package com.cynemex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class KeyboradUtil {

	/**
	 * 隐藏软键盘
	 */
	public static void HideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 监听软键盘的显示与隐藏: 可见区域比整个窗口矮了100dp以上即认为键盘在显示, 状态变化时回调
	 */
	public static void setKeyboardVisibilityListener(Activity activity,
			final KeyboardVisibilityListener listener) {
		final View contentView = activity.findViewById(android.R.id.content);
		// 100dp converted to pixels, e.g. 300 px at density 3.
		final int minKeyboardHeight = (int) (100 * activity.getResources().getDisplayMetrics().density);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					// Starts as hidden, so the first callback fires only once the keyboard
					// appears.
					private boolean visible = false;
					private Rect rect = new Rect();

					@Override
					public void onGlobalLayout() {
						contentView.getWindowVisibleDisplayFrame(rect);
						// Root view height minus the visible frame height; system bars also add to
						// this difference, which the threshold absorbs.
						int heightDiff = contentView.getRootView().getHeight() - rect.height();
						boolean isVisible = heightDiff > minKeyboardHeight;
						// Reports only on changes, not on every layout pass.
						if (isVisible != visible) {
							visible = isVisible;
							listener.onKeyboardVisibilityChanged(isVisible);
						}
					}
				});
	}
}
