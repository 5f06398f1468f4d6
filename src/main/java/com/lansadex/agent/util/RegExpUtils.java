/*
 * Checks phone and email strings against patterns; null gives false.
 */
package com.lansadex.agent.util;

/**
 * 正则校验
 */
public class RegExpUtils {
    /** 大陆手机号 */
    public static boolean isPhoneNumber(String phone) {
        // Eleven digits with the second from 3 to 9: "13912345678" passes, "12912345678" fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** 邮箱 */
    public static boolean isEmailAddress(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }
}
