/*
 * Serializable holder for the player side of an order, read and written only through plain
 * accessors with no checks. Every field is a String, age and the sex code included, so callers
 * compare them as text and nothing here parses them.
 */
package cynemex.anchor.order.bean;

import java.io.Serializable;

/**
 * 订单中的玩家信息
 */
public class OrderPlayerInfo implements Serializable {

	private static final long serialVersionUID = -7976412956960638048L;

	// 头像
	private String avatar;

	// 昵称
	private String nickName;

	// 性别："1"--男
	private String sex;

	// 年龄
	private String age;

	// 手机号
	private String mobile;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
