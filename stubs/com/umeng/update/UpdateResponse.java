/*
 * 替身：友盟自动更新的 com.umeng.update.UpdateResponse。
 * 一次更新检查得到的新版本信息。
 */
package com.umeng.update;

public class UpdateResponse {
	public String version;
	public String updateLog;
}
