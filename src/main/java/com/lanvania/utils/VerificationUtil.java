package com.lanvania.utils;

/**
 * 验证工具
 * 
 * 
 */
public class VerificationUtil {

	/**
	 * 用户登录控制是否为空
	 * 
	 * @param name
	 *            用户名称
	 * @param password
	 *            密码
	 * @return 用户名和密码均不为空时返回 true
	 */
	public static boolean isLoginNull(String name, String password) {
		// Null checks run before use; a null or empty name or password returns false.
		if (!"".equals(name) && name != null && password != null && !"".endsWith(password)) {
			return true;
		}
		return false;
	}
}
