/*
 * Wraps one private SharedPreferences file that stores a login token, a first-launch flag and
 * which FRG screen was last chosen. initContext must be called before the first read or write,
 * since findSP opens the file lazily from the static context and fails on a null one. Each setter
 * commits synchronously.
 */
package com.cynemex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynemex.base.FRG;

public class SPUtil {

    private static final String DBName = "cynemex";

    private static Context mContext;
    private static SPUtil instance;

    public static void initContext(Context context) {
        mContext = context;
    }

    private SPUtil() {
    }

    public static SPUtil getInstance() {
        if (instance == null) {
            synchronized (SPUtil.class) {
                if (instance == null) {
                    instance = new SPUtil();
                }
            }
        }
        return instance;
    }

    private SharedPreferences sp;

    /**
     * Opens the preferences once and caches them; every accessor calls this first.
     */
    private void findSP() {
        if (sp == null) {
            sp = mContext.getSharedPreferences(DBName, Context.MODE_PRIVATE);
        }
    }

    public SharedPreferences getSP() {
        findSP();
        return sp;
    }

    public String getToken() {
        findSP();
        // Returns "" when nothing is saved; clearToken also writes "" rather than removing the
        // key.
        return sp.getString("token", "");
    }

    public void setToken(String token) {
        findSP();
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("token", token);
        edit.commit();
    }

    public void clearToken() {
        setToken("");
    }

    public boolean isFirst() {
        findSP();
        // Stays true until setFirst(false) is stored.
        return sp.getBoolean("isFirst", true);
    }

    public void setFirst(boolean isFirst) {
        findSP();
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("isFirst", isFirst);
        edit.commit();
    }

    public void setFrgIndex(FRG frg) {
        findSP();
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("frg", frg.getIndex());
        edit.commit();
    }

    public FRG getFrgIndex() {
        findSP();
        // Any stored value other than Anchor's index maps to Player, including the default 0
        // unless Anchor's index is 0.
        int index = sp.getInt("frg", 0);
        return index == FRG.Anchor.getIndex() ? FRG.Anchor : FRG.Player;
    }

}
