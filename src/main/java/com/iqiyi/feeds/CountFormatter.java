/*
 * Turns counts into short display strings that use the 万 (ten-thousand) unit, and pulls digits out
 * of text. At 10000 or above, all three format methods share one rule: a whole number of 万 when
 * the thousands digit is zero, otherwise one decimal place. They differ in how they treat values
 * below 10000 and in whether a suffix is added.
 */
package com.iqiyi.feeds;

import java.text.DecimalFormat;

public class CountFormatter {

    /**
     * pos 0 keeps every ASCII digit found anywhere in the input, and pos 1 keeps only the leading
     * run of digits. Any other pos returns "". Example: for "12a3", pos 0 gives "123" and pos 1
     * gives "12".
     */
    public static String extractDigits(int pos, String input) {
        StringBuilder sb = new StringBuilder();
        switch (pos) {
            case 0:
                //抽取所有数字
                for (char c : input.toCharArray()) {
                    if (c >= '0' && c <= '9') {
                        sb.append(c);
                    }
                }
                break;
            case 1:
                //抽取开头连续的数字
                for (char c : input.toCharArray()) {
                    if (c >= '0' && c <= '9') {
                        sb.append(c);
                    } else {
                        break;
                    }
                }
                break;
            default:
                break;
        }
        return sb.toString();
    }

    /**
     * 格式化数字，正常显示整型，有余数显示带单位(万)的小数，0及负数不显示
     *
     * @param count 显示的计数
     * @return 格式化后的结果
     */
    public static String formatCount(long count) {
        if (count >= 10000L) {
            // count / 1000 % 10 is the thousands digit. Example: 120500 gives 0, so the lower
            // digits are dropped and the result is "12万"; 125000 gives 5 and takes the decimal
            // branch.
            if (count / 1000L % 10L == 0L) {
                return (count / 10000L + "") + "万";
            } else {
                // The float quotient is rounded to one decimal place, so 129999 becomes 12.9999,
                // which shows as "13.0万".
                DecimalFormat df = new DecimalFormat("0.0");
                return df.format((float) count / 10000F) + "万";
            }
        } else if (count > 0) {
            return String.valueOf(count);
        } else {
            // Zero and negative counts give an empty string.
            return "";
        }
    }

    /**
     * 格式化数字，正常显示整型，有余数显示带单位(万)的小数，带后缀
     *
     * @param count 显示的计数
     * @return 格式化后的结果
     */
    public static String formatCountWithSuffix(long count, String suffix) {
        // A null suffix becomes empty. Below 10000, the raw count is printed with the suffix, so
        // zero and negative values are shown too; for example, 0 with suffix "x" gives "0x".
        if (suffix == null) {
            suffix = "";
        }
        if (count >= 10000L) {
            if (count / 1000L % 10L == 0L) {
                return (count / 10000L + "") + "万" + suffix;
            } else {
                DecimalFormat df = new DecimalFormat("0.0");
                return df.format((float) count / 10000F) + "万" + suffix;
            }
        } else {
            return count + suffix;
        }
    }

    /**
     * 格式化数字，正常显示整型，有余数显示带单位(万)的小数，0显示0
     *
     * @param count 显示的计数
     * @return 格式化后的结果
     */
    public static String formatCountAlways(long count) {
        if (count >= 10000L) {
            if (count / 1000L % 10L == 0L) {
                return (count / 10000L + "") + "万";
            } else {
                DecimalFormat df = new DecimalFormat("0.0");
                return df.format((float) count / 10000F) + "万";
            }
        } else {
            // Every value below 10000, including 0 and negatives, is printed as a plain number.
            return String.valueOf(count);
        }
    }
}
