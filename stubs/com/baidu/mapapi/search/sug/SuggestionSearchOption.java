/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.search.sug.SuggestionSearchOption（联想检索的条件）。
 */
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
	String keyword;
	String city;

	public SuggestionSearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public SuggestionSearchOption city(String city) {
		this.city = city;
		return this;
	}
}
