/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.search.geocode.GeoCoder。
 * 没有地图服务器：只认识设备自己的位置（BDLocation，即系统属性 location.*），
 * 对这一点的反地理编码回答它的城市；其他点一律“没有结果”(RESULT_NOT_FOUND)。
 * 结果在主线程交给监听器。
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener mListener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		mListener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		LatLng point = option.location;
		BDLocation device = new BDLocation();
		// Only a point within 1e-6 degrees of the device's own gets its city, whereas the SDK
		// would answer any other point as well.
		if (point != null && Math.abs(point.latitude - device.getLatitude()) < 1e-6
				&& Math.abs(point.longitude - device.getLongitude()) < 1e-6) {
			ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
			detail.city = device.getCity();
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.addressDetail = detail;
			result.address = device.getCity();
			result.location = point;
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}
}
