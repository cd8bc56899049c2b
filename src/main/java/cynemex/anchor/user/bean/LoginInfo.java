/*
 * Serializable login result that pairs the token string with the signed-in user's UserInfo; the
 * accessors store and return both references unchanged.
 */
package cynemex.anchor.user.bean;

import java.io.Serializable;

/**
 * 登录结果
 */
public class LoginInfo implements Serializable {

	private static final long serialVersionUID = -8438801622418779417L;

	// 登录凭证
	private String token;

	// 用户信息
	private UserInfo myInfo;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public UserInfo getMyInfo() {
		return myInfo;
	}

	public void setMyInfo(UserInfo myInfo) {
		this.myInfo = myInfo;
	}
}
