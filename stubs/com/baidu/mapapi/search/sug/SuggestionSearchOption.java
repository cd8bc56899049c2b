/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.search.sug.SuggestionSearchOption（联想检索的条件）。
 * 替身的联想检索总是没有结果，所以不保存条件。
 */
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {

	public SuggestionSearchOption keyword(String keyword) {
		return this;
	}

	public SuggestionSearchOption city(String city) {
		return this;
	}
}
