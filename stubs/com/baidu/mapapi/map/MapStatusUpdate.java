/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.map.MapStatusUpdate。
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
}
