/*
 * Holds a server answer, extending RequestBean, whose payload is one LoginInfo object kept in data
 * with a plain getter and setter.
 */
package cynemex.anchor.user.bean;

import com.cynemex.base.request.RequestBean;

public class LoginBean extends RequestBean{
	private static final long serialVersionUID = 7003405346369642431L;
	private LoginInfo data;
	/**
	 * @return the data
	 */
	public LoginInfo getData() {
		return data;
	}
	/**
	 * @param data the data to set
	 */
	public void setData(LoginInfo data) {
		this.data = data;
	}
}
