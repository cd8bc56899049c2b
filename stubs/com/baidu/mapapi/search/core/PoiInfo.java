/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.search.core.PoiInfo（一个兴趣点）。
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name;
	public String uid;
	public String address;
	public String city;
	public String phoneNum;
	public String postCode;
	public int type;
	public LatLng location;
	public boolean hasCaterDetails;
}
