/*
 * Response wrapper that carries a single UserInfo as its data payload, on top of the RequestBean
 * fields.
 */
package cynemex.anchor.user.bean;

import com.cynemex.base.request.RequestBean;

/**
 * 用户信息
 */
public class UserBean extends RequestBean {

	private static final long serialVersionUID = -5207602715383977941L;

	private UserInfo data;

	public UserInfo getData() {
		return data;
	}

	public void setData(UserInfo data) {
		this.data = data;
	}
}
