/*
 * Reads display size and density to convert between dp and pixels and to size LinearLayout
 * children as a percentage of the screen. getWidth and getHeight scale the full display metrics,
 * and getWidthParam and getHeightParam wrap those sizes in layout params with centring gravity.
 * getAppScreenHeight instead measures the activity's visible window frame, which leaves out system
 * decorations such as the status bar.
 */
package com.cynemex.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

public final class ScreenUtil {

    /**
     * Stands in for the density only when the reported density is 0.
     */
    private static float defaultDensity = 1.5f;

    private ScreenUtil() {
    }

    /**
     * Get screen width.
     *
     * @param mContext Context
     * @return int
     */
    public static int getScreenWidth(Context mContext) {

        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Get screen height.
     *
     * @param mContext Context
     * @return int
     */
    public static int getScreenHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Get visible display frame height of the activity window.
     *
     * @param aty Activity
     * @return int
     */
    public static int getAppScreenHeight(Activity aty) {
        Rect outRect = new Rect();
        aty.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outRect.height();
    }

    /**
     * Convert dip to pixel.
     *
     * @param dpValue  dip value
     * @param context  Context
     * @return int
     */
    public static int dip2px(float dpValue, Context context) {
        // Example: 10 dp at density 2.0 gives 10*2+0.5 = 20.5, truncated to 20; adding 0.5 makes
        // the cast round to nearest for positive values.
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale == 0) {
            return (int) ((dpValue * defaultDensity) + 0.5f);
        } else {
            return (int) ((dpValue * scale) + 0.5f);
        }
    }

    /**
     * Convert pixel to dip.
     *
     * @param pxValue  pixel value
     * @param context  Context
     * @return int
     */
    public static int px2dip(float pxValue, Context context) {
        // Example: 31 px at density 2.0 gives 15.5+0.5 = 16.0, so 16.
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale == 0) {
            return (int) ((pxValue / defaultDensity) + 0.5f);
        } else {
            return (int) ((pxValue / scale) + 0.5f);
        }
    }

    public static int getWidth(Context context, int width) {
        // The width argument is a percentage: on a 1080 px wide screen, 50 gives 1080*50/100 =
        // 540. Multiplying before dividing keeps integer precision.
        return (getScreenWidth(context) * width) / 100;
    }

    public static int getHeight(Context context, int height) {
        return (getScreenHeight(context) * height) / 100;
    }

    public static LinearLayout.LayoutParams getWidthParam(Context context,
                                                          int width) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                getWidth(context, width), LinearLayout.LayoutParams.WRAP_CONTENT);
        // The width is a percentage of the screen and the height wraps its content; the child is
        // centred horizontally.
        p.gravity = Gravity.CENTER_HORIZONTAL;
        return p;
    }

    public static LinearLayout.LayoutParams getHeightParam(Context context,
                                                           int height) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getHeight(context, height));
        // Takes the full parent width and a percentage of screen height, e.g. 25 on a 1920 px tall
        // display gives 480 px.
        p.gravity = Gravity.CENTER_VERTICAL;
        return p;
    }

}
