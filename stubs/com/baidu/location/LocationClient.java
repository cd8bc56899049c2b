/*
 * 替身：百度定位 SDK 的 com.baidu.location.LocationClient。
 * start() 之后在主线程（Handler）把一次定位结果交给所有已注册的监听器；
 * 位置见 BDLocation（系统属性 location.lat / location.lng / location.city）。
 * stop() 取消还没送出的结果。
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mPending;

	private final Runnable mReport = new Runnable() {
		@Override
		public void run() {
			mPending = false;
			BDLocation location = new BDLocation();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(mListeners)) {
				l.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	/**
	 * The option is ignored, so a scan span never gives the repeated reports the SDK would; each
	 * start() delivers at most one result.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		if (!mPending) {
			mPending = true;
			mHandler.post(mReport);
		}
	}

	public void stop() {
		mPending = false;
		mHandler.removeCallbacks(mReport);
	}
}
