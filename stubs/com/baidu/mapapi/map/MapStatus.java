/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.map.MapStatus（地图中心与缩放级别）。
 * 没有地图渲染，所以不保存这些值。
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {

	public static class Builder {

		public Builder target(LatLng target) {
			return this;
		}

		public Builder zoom(float zoom) {
			return this;
		}

		public MapStatus build() {
			return new MapStatus();
		}
	}
}
