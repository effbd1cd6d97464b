/*
 * Hashes a string's UTF-8 bytes with MD5 and spells the 16-byte digest as 32 hex digits, with the
 * case set by the digit table handed to toHex.
 */
package com.xh.util.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5 {

	/**
	 * @return 32位小写十六进制摘要(用作文件名等)
	 */
	public static String Encrypt(String str) {
		return toHex(digest(str), "0123456789abcdef");
	}

	/**
	 * @return 32位大写十六进制摘要(用作参数签名)
	 */
	public static String Encrypt1(String str) {
		return toHex(digest(str), "0123456789ABCDEF");
	}

	private static byte[] digest(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Null is hashed as the empty string instead of throwing.
			return md.digest((str == null ? "" : str).getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] b, String digits) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Masking undoes sign extension: byte 0xA3 is -93, shifting gives -6, and & 0x0f
			// leaves 10, so 'a' or 'A', then '3'.
			sb.append(digits.charAt((b[i] >> 4) & 0x0f));
			sb.append(digits.charAt(b[i] & 0x0f));
		}
		return sb.toString();
	}
}
