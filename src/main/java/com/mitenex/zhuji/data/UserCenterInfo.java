/*
 * Holds the user-center profile fields as strings, with isMale derived from the gender text.
 */
package com.mitenex.zhuji.data;

import java.io.Serializable;

/**
 * 用户中心的用户相关信息
 */
public class UserCenterInfo implements Serializable {

	private static final long serialVersionUID = -5497672196442410827L;

	public String uid = null;
	public String username = null;
	public String avatar = null;
	public String credits = null;
	public String group = null;
	public String mobile = null;
	public String gender = null;
	public String birth = null;

	/**
	 * Returns false for a null gender or any text other than "男".
	 */
	public boolean isMale() {
		return "男".equals(gender);
	}
}
