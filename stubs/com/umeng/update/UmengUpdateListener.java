/*
 * 替身：友盟自动更新的 com.umeng.update.UmengUpdateListener。
 * 检查结果的回调：updateStatus 0 有更新，1 没有更新，2 非 wifi，3 超时。
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
