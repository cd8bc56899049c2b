/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.search.geocode.ReverseGeoCodeResult（反地理编码结果）。
 * 没找到时 error 为 RESULT_NOT_FOUND，getAddressDetail() 为 null；没有商圈与周边兴趣点。
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
		public String street;
		public String streetNumber;
	}

	AddressComponent addressDetail;
	String address;
	LatLng location;
	List<PoiInfo> poiList = new ArrayList<PoiInfo>();

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public String getAddress() {
		return address;
	}

	public String getBusinessCircle() {
		return null;
	}

	public LatLng getLocation() {
		return location;
	}

	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
