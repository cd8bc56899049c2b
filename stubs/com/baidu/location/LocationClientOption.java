/*
 * 替身：百度定位 SDK 的 com.baidu.location.LocationClientOption。
 * 替身的定位不依赖这些选项，设置它们什么也不做。
 */
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
