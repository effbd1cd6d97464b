/*
 * Wraps one check-code string; unlike its sibling classes it is not Serializable.
 */
package com.mitenex.zhuji.data;

public class CheckCodeInfo {

	public String mCode = null;
}
