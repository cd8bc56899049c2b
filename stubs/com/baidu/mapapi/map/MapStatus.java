/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.map.MapStatus（地图中心与缩放级别）。
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
	public final LatLng target;
	public final float zoom;

	private MapStatus(Builder b) {
		target = b.target;
		zoom = b.zoom;
	}

	public static class Builder {
		private LatLng target;
		private float zoom;

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(this);
		}
	}
}
