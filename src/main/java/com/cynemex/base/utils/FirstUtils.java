/*
 * Tracks first launch with one boolean in a private preferences file of the same name. It reads
 * true until setNotFirst writes false.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstUtils {

    /**判断是否是第一次安装此程序*/
    public static boolean isFirst(Context context) {
        SharedPreferences sp = context.getSharedPreferences("isAnNew", Context.MODE_PRIVATE);
        // Defaults to true when the key has never been written, which is what makes a fresh
        // install read as first.
        return sp.getBoolean("isAnNew", true);
    }

    /**设置软件不是第一次启动了*/
    public static void setNotFirst(Context context) {
        SharedPreferences sp = context.getSharedPreferences("isAnNew", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isAnNew", false);
        // commit writes synchronously, so a later isFirst sees false immediately.
        edit.commit();
    }
}
