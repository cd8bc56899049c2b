/*
 * Logs under a fixed tag, shows toasts, and checks network and external-storage state.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

public class AppUtil {

    public static final String APPNAME = "cynemex.ride";

    public static void write(String msg) {
        Log.d(APPNAME, msg);
    }

    public static void showMsg(Context c, int resId) {
        ToastUtil.getInstance().toast(c.getText(resId).toString());
    }

    public static void showMsg(Context c, String res) {
        ToastUtil.getInstance().toast(res);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Any active network yields true, without checking whether it is actually connected.
        return ni != null ? true : false;
    }

    /**
     * 判断是否存在SDcard
     */
    public static boolean isSdExist() {
        // Only MEDIA_MOUNTED counts, so read-only or unmounted storage returns false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

}
