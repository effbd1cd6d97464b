/*
 * Callback that parsers invoke when a reply carries the logout code.
 */
package com.mitenex.zhuji.parser;

public interface ResponseFilter {
	
	/**
	 * 用户已登出
	 * @return
	 */
	boolean onUserHasLogout();
}
