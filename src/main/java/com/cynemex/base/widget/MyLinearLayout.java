/*
 * LinearLayout that claims every touch it receives. It calls its listener once, when a move goes
 * more than 40 px to the right of the down point. After the callback, isDealing blocks further
 * callbacks until the owner calls onScrollComplete.
 */
package com.cynemex.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.cynemex.base.utils.LogUtil;

public class MyLinearLayout extends LinearLayout {

    private float down;
    private float up;
    private OnScrollListener listener;
    /**
     * Compared with the raw difference in event X, so it is measured in pixels.
     */
    private float threshold = 40;
    private boolean isDealing;

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnScrollListener {
        void OnScroll();
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public void onScrollComplete() {
        isDealing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                down = event.getX();
                LogUtil.i("MyLinearLayout: down = " + down);
                break;
            case MotionEvent.ACTION_MOVE:
                up = event.getX();
                LogUtil.i("MyLinearLayout: up = " + up);
                // Only rightward movement counts, because a leftward drag gives a negative
                // difference.
                if (!isDealing && listener != null && up - down > threshold) {
                    isDealing = true;
                    listener.OnScroll();
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        // Returning true keeps the MOVE events of the gesture coming to this view.
        return true;
    }
}
