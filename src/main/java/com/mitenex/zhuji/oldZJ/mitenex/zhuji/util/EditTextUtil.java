/*
 * Validates the text of account, password, code, mail and phone EditText fields against fixed
 * patterns, and can limit a field to digit entry. Each public check method reads the field and
 * returns 1 when it is empty, 2 when the matching private regex test fails, and 0 otherwise. The
 * overloads are told apart by argument type, so checkPhone(EditText) calls checkPhone(String).
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.util;

import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EditText 輸入框 相關 工具類
 * 
 * @desc 格式驗證操作
 */
public class EditTextUtil {

	/**
	 * Only the ten digits are accepted, and the phone input type asks the soft keyboard for its
	 * phone layout.
	 */
	public static void setKeyListener(EditText et) {
		et.setKeyListener(new NumberKeyListener() {

			@Override
			protected char[] getAcceptedChars() {
				char[] numberChars = { '1', '2', '3', '4', '5', '6', '7', '8',
						'9', '0' };
				return numberChars;
			}

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_PHONE;
			}
		});
	}

	
	/**
	 * 
	 * @return 1 is empety ; 2 is incorect ; 0 is right
	 */
	public static int checkAccount(EditText et) {
		String account = et.getText().toString();
		if (account == null || account.length() == 0) {
			return 1;
		}
		if (!checkUserName(account)) {
			return 2;
		}
		return 0;
	}

	/**
	 * 
	 * @return 1 is empety ; 2 is incorect ; 0 is right
	 */
	public static int checkPassword(EditText et) {
		String pwd = et.getText().toString();
		if (pwd == null || pwd.length() == 0) {
			return 1;
		}
		if (!checkPassword(pwd)) {
			return 2;
		}

		return 0;
	}

	/**
	 * 
	 * @return 1 is empety ; 2 is incorect ; 0 is right
	 */
	public static int checkValidate(EditText et) {
		String validate = et.getText().toString();
		if (validate == null || validate.length() == 0) {
			return 1;
		}
		if (!checkCode(validate)) {
			return 2;
		}
		return 0;
	}

	/**
	 * 
	 * @return 1 is empety ; 2 is incorect ; 0 is right
	 */
	public static int checkMail(EditText et) {

		String mail = et.getText().toString();
		if (mail == null || mail.length() == 0) {
			return 1;
		}
		if (!checkMail(mail)) {
			return 2;
		}
		return 0;
	}

	/**
	 * 
	 * @return 1 is empety ; 2 is incorect ; 0 is right
	 */
	public static int checkPhone(EditText et) {
		String phone = et.getText().toString();
		if (phone == null || phone.length() == 0) {
			return 1;
		}
		if (!checkPhone(phone)) {
			return 2;
		}
		return 0;
	}

	private static boolean checkPhone(String phone) {
		// Eleven digits starting 13 to 19, e.g. 13812345678.
		return phone.matches("1[3-9]\\d{9}");

	}

	private static boolean checkUserName(String phone) {
		// Matches 2 to 12 characters drawn from ASCII letters, digits, underscore and the CJK
		// unified ideograph range. String.matches needs the whole string to match, so no anchors
		// are needed.
		return phone.matches("[0-9a-zA-Z_\\u4e00-\\u9fa5]{2,12}");

	}

	private static boolean checkPassword(String password) {
		// Allows 6 to 20 ASCII letters or digits, so a password containing a symbol such as @
		// fails.
		return password.matches("[0-9a-zA-Z]{6,20}");
	}

	private static boolean checkMail(String mail) {

		String check = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		Pattern regex = Pattern.compile(check);
		Matcher matcher = regex.matcher(mail);
		return matcher.matches();

	}

	private static boolean checkCode(String mail) {

		// Exactly four digits, for example 0123.
		return mail.matches("[0-9]{4}");

	}

}
