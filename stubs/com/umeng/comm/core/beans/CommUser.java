/*
 * 替身：友盟微社区 SDK 的 com.umeng.comm.core.beans.CommUser（社区用户）。
 * 替身里用户的 id 就是登录时应用给的账号 id（source_uid）。
 */
package com.umeng.comm.core.beans;

public class CommUser extends BaseBean {
	private static final long serialVersionUID = 1L;

	public enum Gender {
		MALE, FEMALE
	}

	/** 昵称长度规则 */
	public enum USERNAME_LEN_RULE {
		NO_RESTRICT
	}

	/** 昵称是否可重复的规则 */
	public enum USERNAME_RULE {
		NO_RESTRICT
	}

	public String name;
	public Source source;
	public Gender gender;
	public String token;
	public String iconUrl;
}
