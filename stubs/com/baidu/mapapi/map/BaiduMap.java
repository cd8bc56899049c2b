/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.map.BaiduMap。
 * 没有地图渲染：设置定位点与地图状态什么也不做。
 */
package com.baidu.mapapi.map;

public class BaiduMap {

	public void setMyLocationData(MyLocationData data) {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}
}
