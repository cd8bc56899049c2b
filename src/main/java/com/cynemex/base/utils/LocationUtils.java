/*
 * Holds one app-wide location client and caches its first valid fix in mLatLng. Several kinds of
 * waiter are then notified: a one-shot Handler for map centering, a one-shot OnMyLocationListener,
 * and a home Handler sent message 5. A reverse-geocode request also goes out. init must run before
 * getHomeLocation, because that method uses the client without a null check. After a fix the
 * client is stopped, so later calls use the cache until refreshMyLocation or getMyLocation
 * restarts it.
 */
package com.cynemex.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import cynemex.anchor.common.utils.GeoUtil;

public class LocationUtils {
	public static final int Refresh = 101;
	private LatLng mLatLng;
	private LocationClient mLocClient;
	private MyLocationListenner listener = new MyLocationListenner() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only a GPS, network or offline fix counts; an error type carries no real position.
			if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
					&& location.getLocType() != BDLocation.TypeNetWorkLocation
					&& location.getLocType() != BDLocation.TypeOffLineLocation)) {
				LogUtil.e("LocationUtils --- 定位出现异常");
			} else {
				// Stopping after the first good fix keeps mLatLng fixed until a restart is
				// requested.
				mLocClient.stop();
				mLatLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				LogUtil.d("当前坐标: lat=" + mLatLng.latitude + " | lng="
						+ mLatLng.longitude);
				if (handler != null)
					handler.sendEmptyMessage(Refresh);

				if (myListener != null) {
					myListener.OnLocated(mLatLng);
					// Cleared after one call, so each registered listener hears of exactly one
					// fix.
					myListener = null;
				}

				sendMsg(mLatLng);
				// 反地理编码
				GeoUtil.getInstance().reverseGeo(mLatLng);
			}
		}
	};
	private OnMyLocationListener myListener;
	private Context mContext;
	private Handler handler;

	// 首页Handler，发送位置变化数据
	private Handler homeHandler;

	class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

		}

	}

	private LocationUtils() {
	}

	private static LocationUtils instance;

	public static LocationUtils getInstance() {
		if (instance == null) {
			synchronized (LocationUtils.class) {
				if (instance == null) {
					instance = new LocationUtils();
				}
			}
		}
		return instance;
	}

	@SuppressLint("HandlerLeak")
	public void setCenter(final BaiduMap mBaiduMap) {
		if (mLatLng != null) {
			setCenter(mBaiduMap, mLatLng);
		} else {
			// new Handler() binds to the calling thread's Looper, so this must be called on a
			// thread that has one, such as the main thread.
			handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					if (msg.what == Refresh) {
						setCenter(mBaiduMap);
						handler = null;
					}
				}

			};
		}
	}

	public void setCenter(BaiduMap mBaiduMap, LatLng latLng) {
		// Shows the position with a fixed 100 accuracy and 0 direction, then moves the camera to
		// it at zoom 15.
		MyLocationData locData = new MyLocationData.Builder().accuracy(100)
				.direction(0).latitude(latLng.latitude)
				.longitude(latLng.longitude).build();
		mBaiduMap.setMyLocationData(locData);
		MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(15)
				.build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	public void init(Context context) {
		mContext = context;
		if (mLocClient == null) {
			mLocClient = new LocationClient(context);
		}
		// Location results arrive through the listener field above.
		mLocClient.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型==百度经纬度
		// Requests a fix every 1000 ms while running. The listener stops the client after the
		// first valid one.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * Returns the cached fix, or null while none exists. In that case a non-null listener is
	 * stored and the client restarted, so the listener is called later instead.
	 */
	public LatLng getMyLocation(OnMyLocationListener listener) {
		if (mLatLng != null) {
			if (listener != null)
				listener.OnLocated(mLatLng);
		} else {// 当前位置没有被初始化
			if (listener != null) {
				myListener = listener;
				if (mLocClient != null) {
					mLocClient.start();
				}
			}
		}
		return mLatLng;
	}

	/**
	 * Stores the home Handler, then either sends the cached fix now or starts the client so the
	 * listener sends it later.
	 */
	public LatLng getHomeLocation(Handler homeHandler) {
		this.homeHandler = homeHandler;
		if (mLatLng != null) {
			sendMsg(mLatLng);
		} else {
			mLocClient.start();
		}
		return mLatLng;
	}

	/**
	 * Like the single-argument setCenter, but it also sends the fix to homeHandler, whether the
	 * fix is cached or arrives later.
	 */
	public void setCenter(final BaiduMap mBaiduMap, Handler homeHandler) {
		this.homeHandler = homeHandler;
		if (mLatLng != null) {
			setCenter(mBaiduMap, mLatLng);
			sendMsg(mLatLng);
		} else {
			handler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					if (msg.what == Refresh) {
						setCenter(mBaiduMap);
						sendMsg(mLatLng);
						handler = null;
					}
				}

			};
		}
	}

	// 发送位置变化信息
	private void sendMsg(LatLng latlng) {
		if (homeHandler != null) {
			Message msg = new Message();
			// Receivers of homeHandler read what 5 as a location update, with the LatLng in obj.
			msg.what = 5;
			msg.obj = latlng;
			homeHandler.sendMessage(msg);
		}
	}

	/**
	 * Does nothing before init. Otherwise it forces a new fix even when one is cached and reports
	 * it once to the listener.
	 */
	public void refreshMyLocation(OnMyLocationListener listener) {
		if (mLocClient != null) {
			myListener = listener;
			mLocClient.start();
		}
	}

	/**
	 * Writes the distance from the cached fix to the given point, hiding the view while no fix
	 * exists. At 10000 m or more it shows whole km, so 12345 m passes 12.345 to
	 * MathUtil.getIntValue. From 1000 m it shows one decimal, so 2500 m passes 2.5 to
	 * getFloatValue with 1 place. Below that, it shows whole metres.
	 */
	public void setDistance(TextView tv, double lat, double lng) {
		if (tv == null)
			return;
		if (mLatLng == null) {
			// INVISIBLE keeps the view's space, so surrounding layout does not shift.
			tv.setVisibility(View.INVISIBLE);
		} else {
			tv.setVisibility(View.VISIBLE);
			double distance = DistanceUtil.getDistance(mLatLng, new LatLng(lat,
					lng));

			String str;
			if (distance >= 10000) {// KM , 显示整数
				double value = distance / 1000;
				String s = String.valueOf(MathUtil.getIntValue(value));
				str = new StringBuilder(s).append(" km").toString();
			} else if (distance >= 1000) {// KM 显示一位小数点
				double value = distance / 1000;
				String s = String.valueOf(MathUtil.getFloatValue(value, 1));
				str = new StringBuilder(s).append(" km").toString();
			} else {// M
				String s = String.valueOf(MathUtil.getIntValue(distance));
				str = new StringBuilder(s).append(" m").toString();
			}
			tv.setText(str);
		}
	}

	public interface OnMyLocationListener {
		void OnLocated(LatLng latLng);
	}
}
