/*
 * 替身：应用改过的友盟微社区 UI 库里的 com.umeng.comm.ui.presenter.impl.FeedContentPresenterUtils。
 * 记住应用的主播详情页；在动态列表里点发布者时打开它
 * （extra "user" 为发布者，"CONFIG" 为发布者的 id，即应用里的主播 id）。
 */
package com.umeng.comm.ui.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.umeng.comm.core.beans.CommUser;

public class FeedContentPresenterUtils {

	private static Class<?> sAnchorInfoAty;

	public static void setAnchorInfoAty(Class<?> aty) {
		sAnchorInfoAty = aty;
	}

	public static void startAnchorInfoAty(Context context, CommUser creator) {
		if (sAnchorInfoAty == null || creator == null) {
			return;
		}
		Intent intent = new Intent(context, sAnchorInfoAty);
		intent.putExtra("user", creator);
		intent.putExtra("CONFIG", creator.id);
		context.startActivity(intent);
	}
}
