/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.search.poi.PoiDetailResult。
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
