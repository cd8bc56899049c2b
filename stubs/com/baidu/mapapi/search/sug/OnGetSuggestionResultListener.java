/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.search.sug.OnGetSuggestionResultListener。
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
	void onGetSuggestionResult(SuggestionResult result);
}
