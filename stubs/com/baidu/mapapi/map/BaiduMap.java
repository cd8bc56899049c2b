/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.map.BaiduMap。
 * 没有地图渲染：定位点与地图状态只记下来，界面上看不到变化。
 */
package com.baidu.mapapi.map;

public class BaiduMap {
	private MyLocationData mLocationData;
	private MapStatus mMapStatus;

	public void setMyLocationData(MyLocationData data) {
		mLocationData = data;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mMapStatus = update.mapStatus;
	}
}
