/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener。
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
