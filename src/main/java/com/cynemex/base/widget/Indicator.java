/*
 * Draws a horizontal row of dots as a page indicator, with one dot drawn again on top to mark the
 * selected position. The dot radius and gap come from dimension resources on the first measure
 * pass. onDraw places the row from the screen width, shiftLeft and count. select moves the marker
 * by a fixed step per position and triggers a redraw. setColorPaint gives the marker a colour that
 * depends on the selected index.
 */
package com.cynemex.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.cynemex.base.utils.ScreenUtil;

import cynemex.anchor.contact.R;

public class Indicator extends View {
    private Paint mPaint;
    private Paint mPaintSroke;
    /**
     * Starting x of the first dot centre. It is overwritten by initX, by setCount and on every
     * draw; cy stays fixed at 20 px.
     */
    private float cx = 50;
    private float cy = 20;
    private float radius = 9;
    private float radiusTop = 9;
    private int shiftLeft;
    private float offsetX;
    private int margin;

    private int count = 4;

    private Context context;
    private float density;
    private int index;

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initX(context);
        initPaint();
    }

    private void initX(Context context) {
        // Runs in the constructor, before onMeasure has read the dimension resources, so it uses
        // the default radius of 9.
        cx = ScreenUtil.getScreenWidth(context) / 2 - 4.5f * radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The density check makes the resource lookup run only once, because density stays
        // non-zero after the first measure.
        if (density == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            density = dm.density;
            radius = context.getResources().getDimensionPixelSize(R.dimen.dot_radius);
            radiusTop = radius;
            margin = context.getResources().getDimensionPixelSize(R.dimen.dot_margin);
        }
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaintSroke = new Paint();
        mPaintSroke.setAntiAlias(true);
        mPaintSroke.setColor(getResources().getColor(R.color.indicator_around));
        mPaintSroke.setStrokeWidth(1);
        mPaintSroke.setStyle(Paint.Style.STROKE);
    }

    public void setCount(int count) {
        this.count = count;
        cx = ScreenUtil.getScreenWidth(context) / 2 - shiftLeft - count * radius - (count - 1) * margin / 2;
        invalidate();
    }

    public void setShiftLeft(int shiftLeft) {
        this.shiftLeft = shiftLeft;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every draw, so the values set by initX and setCount are always replaced.
        // Example: half-width 540, shiftLeft 0, count 4, radius 9, margin 6 gives 540 - 36 - 9 = 495. The
        // int term (count - 1) * margin / 2 rounds down.
        cx = ScreenUtil.getScreenWidth(context) / 2 - shiftLeft - count * radius - (count - 1) * margin / 2;
        mPaint.setColor(getResources().getColor(R.color.indicator_in));
        for (int i = 0; i < count; i++) {
            // Dot centres are spaced 2 * (radius + margin) apart. The fill and the stroke outline
            // are drawn at the same centre.
            canvas.drawCircle(cx + i * 2 * (radius + margin), cy, radius, mPaint);
            canvas.drawCircle(cx + i * 2 * (radius + margin), cy, radius, mPaintSroke);
        }
        // Overwrites the fill colour set above, so the marker drawn next uses its own colour.
        setColorPaint(index);// 指示圆颜色
        canvas.drawCircle(cx + offsetX, cy, radiusTop, mPaint);
    }

    public void select(int pos) {
        index = pos;
        // Uses the same step as the dots in onDraw. For example, radius 9, margin 6 and pos 2 give
        // an offset of 2 * 2 * 15 = 60. A radius or margin changed after this call is not
        // reflected until select is called again.
        offsetX = pos * 2 * (radius + margin);
        invalidate();
    }

    public void setColorPaint(int index) {
        // Index 0, and any index outside 1 to 3, falls through to colour 0.
        int resId = R.color.indicator_color0;
        switch (index) {
            case 1:
                resId = R.color.indicator_color1;
                break;
            case 2:
                resId = R.color.indicator_color2;
                break;
            case 3:
                resId = R.color.indicator_color3;
                break;
        }
        mPaint.setColor(getResources().getColor(resId));
    }
}
