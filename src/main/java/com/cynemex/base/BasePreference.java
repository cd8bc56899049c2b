/*
 * Holds the login token in memory as a lazily created, process-wide singleton built under a class
 * lock. Every getInstance call replaces the stored static context with the one passed in.
 */
package com.cynemex.base;

import android.content.Context;

public class BasePreference {
	
	private static BasePreference instance;
	
	private static Context mContext;
	
	private String token;
	
	private BasePreference() {
		
	}

	
	public static BasePreference getInstance(Context context) {
		BasePreference.mContext = context;
		if (instance == null) {
            synchronized (BasePreference.class) {
            	if(instance == null)
            		instance = new BasePreference();
            }
        }
        return instance;
    }
	
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	
}
