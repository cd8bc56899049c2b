/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.search.geocode.GeoCodeResult（地理编码结果）。
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
