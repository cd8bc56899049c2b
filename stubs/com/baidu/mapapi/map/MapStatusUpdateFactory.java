/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.map.MapStatusUpdateFactory。
 */
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate();
	}
}
