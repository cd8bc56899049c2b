/*
 * 替身：友盟自动更新的 com.umeng.update.UpdateResponse。
 * 一次更新检查得到的新版本信息；替身从不报告新版本，所以它没有内容。
 */
package com.umeng.update;

public class UpdateResponse {
}
