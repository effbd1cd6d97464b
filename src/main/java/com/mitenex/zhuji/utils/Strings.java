/*
 * Checks that a string is non-empty and matches the PHONE pattern exactly, with nothing before or
 * after.
 */
package com.mitenex.zhuji.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 字符串校验
 */
public class Strings {

    /** 手机号：1 开头的 11 位数字，第二位 3-9 */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }
}
