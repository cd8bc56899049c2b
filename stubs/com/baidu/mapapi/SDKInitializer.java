/*
 * 替身：百度地图 SDK 的 com.baidu.mapapi.SDKInitializer。
 * 没有地图引擎要初始化，initialize 什么也不做。
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
