/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.search.core.SearchResult（各种检索结果的基类）。
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND
	}

	public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
