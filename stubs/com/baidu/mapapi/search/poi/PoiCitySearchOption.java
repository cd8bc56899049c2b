/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.search.poi.PoiCitySearchOption（城市内检索的条件）。
 * 替身的检索总是没有结果，所以不保存条件。
 */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

	public PoiCitySearchOption city(String city) {
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		return this;
	}
}
