/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.search.sug.SuggestionResult（联想检索结果）。
 * 替身的联想检索总是没有结果，所以没有建议列表 (null)。
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

	public static class SuggestionInfo {
		public String key;
		public String city;
	}

	public List<SuggestionInfo> getAllSuggestions() {
		return null;
	}
}
