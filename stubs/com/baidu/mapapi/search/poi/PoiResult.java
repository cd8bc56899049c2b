/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.search.poi.PoiResult（POI 检索结果）。
 * 替身的检索总是没有结果，所以没有兴趣点列表 (null)。
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
	public List<PoiInfo> getAllPoi() {
		return null;
	}
}
