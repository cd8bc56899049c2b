/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.map.MyLocationData（地图上“我的位置”）。
 * 没有地图渲染，所以不保存这些值。
 */
package com.baidu.mapapi.map;

public class MyLocationData {

	public static class Builder {

		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public Builder latitude(double latitude) {
			return this;
		}

		public Builder longitude(double longitude) {
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData();
		}
	}
}
