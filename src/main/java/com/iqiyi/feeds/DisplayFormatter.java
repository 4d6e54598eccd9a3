/*
 * Static helpers that turn raw account data into display text: a timestamp in seconds becomes a
 * dotted date with the time to the minute, and an email address or phone number becomes a partly
 * starred form. The methods do not depend on each other and keep no state.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DisplayFormatter {
    
    /**
     * 格式化时间戳为标准显示格式
     * @param timestamp Unix 时间戳（秒）
     * @return 格式化的时间字符串，格式：yyyy.MM.dd HH:mm
     */
    public static String formatTimestamp(int timestamp) {
        // Multiplying by 1000L widens the value to long before the multiply, so large second
        // counts such as 1700000000 become 1700000000000 ms instead of overflowing int.
        Date d = new Date(timestamp * 1000L);
        // A new formatter is made on each call with the default locale and time zone, so the
        // output follows the device settings.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String date = sDateFormat.format(d);
        return date;
    }
    
    public static String maskEmail(String email) {
        if (PassportSdkUtils.isEmail(email)) {
            String[] us = email.split("@");
            String f = us[0];
            StringBuilder sb = new StringBuilder();
            int len = f.length();
            if (len == 2) {
                String s1 = us[0].substring(0, 1);
                sb.append(s1).append("*").append("@").append(us[1]);
            } else if (len > 2) {
                String s1 = us[0].substring(0, 1);
                sb.append(s1);
                for (int i = 0; i < len - 2; i ++) {
                    sb.append("*");
                }
                String s2 = us[0].substring(len - 1, len - 0);
                sb.append(s2).append("@").append(us[1]);
            } else {
                return email;
            }
            return sb.toString();
        }
        return email;
    }
    
    /**
     * 格式化手机号码
     * @param country 区号
     * @param phone 完整手机号
     * @return 格式化后的手机号，格式：+86 138****5678
     */
    public static String formatPhone(String country, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(country)) {
            sb.append("+").append(country).append(" ");
        }
        int length = phone.length();
        if (length < 6) {
            sb.append(phone);
        } else {
            // Centers a four-character mask. For 11 digits, start is (11-4)/2 = 3, so
            // "13812345678" keeps "138" and "5678" and becomes "138****5678". For 6 digits, start
            // is 1, so only the first and last digit stay.
            int start = (length - 4) / 2;
            String s2 = phone.substring(0, start);
            String s4 = phone.substring(start + 4, length);
            sb.append(s2).append("****").append(s4);
        }
        return sb.toString();
    }
}
