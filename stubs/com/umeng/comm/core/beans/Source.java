/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.beans.Source（用户账号的来源）。
 */
package com.umeng.comm.core.beans;

public enum Source {
	/** 应用自己的账号体系 */
	SELF_ACCOUNT
}
