/*
 * 替身：百度定位 SDK 的 com.baidu.location.BDLocation。
 * 设备的位置来自系统属性 location.lat / location.lng / location.city，
 * 没设时是厦门市 (24.4798, 118.0894)；定位结果类型来自 location.type，
 * 没设时是 GPS 定位成功 (61)，如 62 则是定位失败（没有权限、GPS 或网络）。
 */
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeOffLineLocation = 66;

	private final double mLatitude;
	private final double mLongitude;
	private final String mCity;

	/** 读取设备当前的位置 */
	public BDLocation() {
		mLatitude = Double.parseDouble(System.getProperty("location.lat", "24.4798"));
		mLongitude = Double.parseDouble(System.getProperty("location.lng", "118.0894"));
		mCity = System.getProperty("location.city", "厦门市");
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getCity() {
		return mCity;
	}

	/**
	 * Read from location.type on every call rather than stored like the SDK's, so it can change
	 * after construction.
	 */
	public int getLocType() {
		return Integer.parseInt(System.getProperty("location.type", String.valueOf(TypeGpsLocation)));
	}
}
