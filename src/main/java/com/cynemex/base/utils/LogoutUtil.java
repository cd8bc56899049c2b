/*
 * Logs out by asking SPUtil to clear the token that LoginUtil.isLogin reads.
 */
package com.cynemex.base.utils;

public class LogoutUtil {

	public static void logout(){
		SPUtil.getInstance().clearToken();
	}
	
}
