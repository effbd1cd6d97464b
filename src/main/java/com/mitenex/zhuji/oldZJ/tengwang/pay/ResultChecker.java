/*
 * Sorts a payment result string into one of two codes by finding the text after "result={" and
 * checking it for "&sign=".
 */
package com.mitenex.zhuji.oldZJ.tengwang.pay;

/**
 * 支付结果验签
 */
public class ResultChecker {

	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;

	private String mContent;

	public ResultChecker(String content) {
		this.mContent = content;
	}

	/**
	 * 结果中没有签名数据(如未支付)时无需验签；有签名时因本地没有支付宝公钥而验签失败
	 */
	public int checkSign() {
		int start = mContent.indexOf("result={");
		if (start < 0) {
			return RESULT_INVALID_PARAM;
		}
		String result = mContent.substring(start + "result={".length());
		if (result.indexOf("&sign=") < 0) {
			return RESULT_INVALID_PARAM;
		}
		// Any result with a sign part gets RESULT_CHECK_SIGN_FAILED; no signature is computed or
		// compared here.
		return RESULT_CHECK_SIGN_FAILED;
	}
}
