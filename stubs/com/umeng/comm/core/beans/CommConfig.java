/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.beans.CommConfig（社区配置与当前登录用户）。
 */
package com.umeng.comm.core.beans;

public class CommConfig {

	private static final CommConfig sConfig = new CommConfig();

	/** 当前登录社区的用户，未登录为 null */
	public CommUser loginedUser;
	public CommUser.USERNAME_LEN_RULE mUserNameLenRule;
	public CommUser.USERNAME_RULE mRule;

	/** 每次拉取的条数 */
	private int mFetchCount = 20;

	public static CommConfig getConfig() {
		return sConfig;
	}

	public void setFetchCount(int count) {
		mFetchCount = count;
	}

	public int getFetchCount() {
		return mFetchCount;
	}
}
