package com.cynemex.base.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynemex.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import cynemex.anchor.contact.R;

/**
 * Vertical layout that wraps text items into horizontal rows no wider than getHorizontalWidth.
 * Subclasses supply each item's text, the sizing parameters and the width, and handle clicks
 * through onItemClick, because the listener is this instance. setData replaces the items and
 * rebuilds every row. Each item's text is measured with a Paint at the configured text size to
 * decide where rows break, and a divider view is inflated into this layout between rows.
 */
public abstract class TextLayout<T> extends LinearLayout implements TestLayouListener<T> {

    protected List<T> data = new ArrayList<T>();
    protected List<View> viewList = new ArrayList<View>();
    protected boolean isClickable;

    protected Context mContext;
    protected LayoutInflater inflater;
    private TestLayouListener<T> listener;

    public TextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.VERTICAL);
        // Clicks are passed to the subclass's own onItemClick implementation.
        listener = this;
    }

    protected abstract String getItemStr(T item);
    protected abstract TextLayoutParams getParams();
    protected abstract int getHorizontalWidth();

    protected float getDP(int resId) {
        return mContext.getResources().getDimension(resId);
    }
    protected int getPX(int resId) {
        return mContext.getResources().getDimensionPixelSize(resId);
    }

    public void setData(List<T> list, boolean isClickable) {
        this.isClickable = isClickable;
        // Sets isClickable before the rebuild, because click listeners are attached while the rows
        // are being built. The one-argument setData keeps the previous flag.
        setData(list);
    }

    public void setData(List<T> list) {
        data.clear();
        data.addAll(list);
        setDisplay();
    }

    public List<T> getData() {
        return data;
    }

    protected T getItem(int position) {
        return (position >= 0 && position < data.size()) ? data.get(position) : null;
    }

    private void setDisplay() {
        removeAllViews();
        viewList.clear();
        if(data.size() == 0) {
            return;
        }
        int w = getHorizontalWidth();
        TextLayoutParams params = getParams();

        Paint paint = new Paint();
        paint.setTextSize(params.textSize);
        float newWidth = 0;
        LinearLayout layout = new LinearLayout(mContext);
        addView(layout);
        boolean isFirstTooLong = false;
        for (int i = 0; i < data.size(); i++) {
            // Each item's text is inflated into a new view whose tag holds its index, which
            // getViewTag reads back.
            String str = getItemStr(getItem(i));
            View view = inflater.inflate(params.layoutId, null);
            TextView tvItem = (TextView) view.findViewById(R.id.tvItem);
            tvItem.setText(str);
            tvItem.setTag(i);
            setClickListener(i, getItem(i), tvItem);
            View layMargin = view.findViewById(R.id.layMargin);
            float strWidth = paint.measureText(str);
            // The running width adds the measured text plus padding. The gap between items is
            // added after placement.
            float itemWidth = strWidth + params.padding;
            newWidth += itemWidth;
            if (newWidth <= w) {
                layout.addView(view);
            } else {
                if(!isFirstTooLong || i != 1) {
                    // 如果第一行第一项就超出了，把分割线添加到第一项后面
                    inflater.inflate(params.dividerId, this);
                }
                // When the very first item overflows, it goes into the initial row instead of
                // opening a new one.
                if(i != 0) {
                    layout = new LinearLayout(mContext);
                    addView(layout);
                }else {
                    isFirstTooLong = true;
                }
                layout.addView(view);
                // A new row starts with the width of this item alone.
                newWidth = itemWidth;
            }
            newWidth += params.spaceWidth;
            // Hides the item's trailing margin when the gap would pass the row width. Example:
            // width 300 and gap 10 with items 120 and 150 give 130, then 280, which fits, then
            // 290, so the margin is visible.
            layMargin.setVisibility(newWidth > w ? GONE : VISIBLE);
        }
    }

    private void setClickListener(final int position, final T item, final View v) {
        // When the layout is not clickable, items get no listener and are not added to viewList.
        if(!isClickable) {
            return;
        }
        if(isClickable) {
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, item, v);
                }
            });
            viewList.add(v);
        }
    }

    protected int getViewTag(View v) {
        int index = -1;
        try {
            // Returns -1 when the tag is missing or is not an Integer, because the unboxing or
            // cast exception is caught.
            index = (Integer) v.getTag();
        } catch (Exception e) {
            LogUtil.e("TextLayout --- 未获取到该view对应的下标！");
            return index;
        }
        return index;
    }
}
