/*
 * No-op refresh and load callbacks, so a subclass overrides only the one it needs.
 */
package com.cynemex.base;

import android.support.v4.widget.SwipeRefreshLayout;

import com.cynemex.base.widget.RefreshLayout;

public class BaseRefreshListener implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener{

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoad() {
		
	}
}
