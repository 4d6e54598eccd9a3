/*
 * Static password checks used at registration. They cover an inclusive length range, an allowed
 * character set, at least two of the letter, digit and special-character groups, and a strength
 * level from 1 to 3 (0 for empty input). The character tests compare against fixed ASCII strings,
 * and each match writes a log line, so scoring a password logs once per matching character.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.util.Log;

public class PasswordValidator {

    /**
     * The range is inclusive. Null or empty input is false. Example: min 6, max 20, "abc" has
     * length 3 and returns false.
     */
    public static boolean isLengthValid(int min, int max, String passwd) {
        boolean valid = false;
        if (!TextUtils.isEmpty(passwd)) {
            int length = passwd.length();
            valid = length >= min && length <= max;
        }
        Log.i("RegisterHelper", valid ? "密码长度正确" : "密码必须是6-20位");
        return valid;
    }

    public static boolean hasValidCharset(String passwd) {
        boolean valid = false;
        String source = passwd;
        // Brackets are stripped before matching, which makes them allowed without being in the
        // regex. Example: "ab[c]" becomes "abc" and passes, but "[]" becomes empty and fails the
        // one-or-more match.
        if (source.contains("[")) {
            source = source.replace("[", "");
            Log.i("RegisterHelper", "source length = " + source.length());
        }
        if (source.contains("]")) {
            source = source.replace("]", "");
            Log.i("RegisterHelper", "source length = " + source.length());
        }
        String regex = "[A-Za-z0-9\\/_~!@#$%^&*()_+=|<>,.{}:;?\"'-]+";
        // matches tests the whole string, so one character outside the class, such as a space or a
        // non-ASCII letter, makes it false.
        if (source.matches(regex)) {
            valid = true;
        }
        Log.i("RegisterHelper", valid ? "有效字符" : "无效字符");
        return valid;
    }

    /**
     * ASCII letters only. Accented or non-Latin letters return false.
     */
    public static boolean isLetter(char c) {
        boolean yes = false;
        if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                .concat("abcdefghijklmnopqrstuvwxyz").indexOf(c) != -1) {
            yes = true;
        }
        return yes;
    }

    /**
     * Counts up to one point each for letters, digits and special characters, and needs at least
     * two. Example: "abc123" scores 2 and passes, "abc!" scores letter plus special and passes,
     * and "abc" scores 1 and fails.
     */
    public static boolean hasMinimumCategories(String passwd) {
        if (TextUtils.isEmpty(passwd)) {
            return false;
        }
        char[] chars = passwd.toCharArray();
        int count = 0;
        for (int j = 0; j < chars.length; j++) {
            if (isLetter(chars[j])) {
                count += 1;
                break;
            }
        }
        for (int i = 0; i < chars.length; i++) {
            if (isDigit(chars[i])) {
                count += 1;
                break;
            }
        }
        // Letter plus digit already gives two groups, so the special-character scan is skipped.
        if (count > 1) {
            return true;
        }
        for (int i = 0; i < chars.length; i++) {
            if (isSpecialChar(chars[i])) {
                count += 1;
                break;
            }
        }
        return count > 1;
    }

    /**
     * Sums the length, letter, digit, special and combination scores, then maps the total to a
     * level. Example: "Abc12345!" has length 9 (5), mixed case (20), five digits (20) and one
     * special (10), and all groups give a bonus of 5. The total is 60, which is level 2.
     */
    public static int calculateStrength(String passwd) {
        if (TextUtils.isEmpty(passwd)) {
            return 0;
        }
        //根据密码位数计分：
        //1、如果密码长度小于6，不得分
        //2、如果密码长度为6-10位，分数加5
        //3、如果密码长度为11-15位分数加10
        //4、如果密码长度大于15位，分数加25
        int passwdLength = passwd.length();
        int passwdScore = 0;
        if (passwdLength < 6) {
            passwdScore = 0;
        } else if (passwdLength >= 6 && passwdLength <= 10) {
            passwdScore = 5;
        } else if (passwdLength >= 11 && passwdLength <= 15) {
            passwdScore = 10;
        } else if (passwdLength > 15) {
            passwdScore = 25;
        }
        Log.i("RegisterHelper", "passwdLength = " + passwdLength + ">>passwdScore = " + passwdScore);
        //根据密码中的字母计分：
        //1、如果密码中无字母，不得分
        //2、如果密码中只有小写或只有大写字母，分数加10
        //3、如果密码中同时有大写和小写字母，分数加20
        char[] chars = passwd.toCharArray();
        // Digits and specials are counted because their scores depend on how many appear. Case
        // only needs to be present or absent.
        int digitCount = 0, specialCharCount = 0;
        boolean containUpperCase = false;
        boolean containLowerCase = false;
        boolean containDigit = false;
        boolean containSpecialChar = false;
        for (char aChar : chars) {
            if (isLowerCase(aChar)) {
                containLowerCase = true;
            }
            if (isUpperCase(aChar)) {
                containUpperCase = true;
            }
            if (isDigit(aChar)) {
                digitCount += 1;
                containDigit = true;
            }
            if (isSpecialChar(aChar)) {
                specialCharCount += 1;
                containSpecialChar = true;
            }
        }
        int alphaScore = 0;
        if (containUpperCase && containLowerCase) {
            alphaScore = 20;
        } else if (containUpperCase || containLowerCase) {
            alphaScore = 10;
        }
        Log.i("RegisterHelper", "alphaScore = " + alphaScore);
        //根据密码中的数字个数计分：
        //1、如果密码中无数字，不得分
        //2、如果密码中有一个或者两个数字，分数加10，三个及以上数字，加20
        int digitScore = 0;
        if (digitCount == 0) {
            digitScore = 0;
        } else if (digitCount == 1 || digitCount == 2) {
            digitScore = 10;
        } else if (digitCount >= 3) {
            digitScore = 20;
        }
        Log.i("RegisterHelper", "digitCount = " + digitCount + ">>digitScore = " + digitScore);
        //根据密码中的特殊字符个数计分：
        //1、如果密码中无特殊字符，不得分
        //2、如果密码中有一个特殊字符，加10
        //3、如果密码中有多于一个特殊字符，加25
        int specialCharScore = 0;
        if (specialCharCount == 0) {
            specialCharScore = 0;
        } else if (specialCharCount == 1) {
            specialCharScore = 10;
        } else if (specialCharCount > 1) {
            specialCharScore = 25;
        }
        Log.i("RegisterHelper", "specialCount = " + specialCharCount + ">>specialScore = " + specialCharScore);

        //根据密码中的字母、数字和特殊字符的组合奖励：
        //1、单一大小写字母和数字：2
        //2、单一大小写字母、数字和符号：3
        //3、大小写字母、数字和符号：5
        //4、其他组合不得分
        int complementScore = 0;
        // The bonus needs a digit. Note that mixed-case letters with digits but no symbol fall to
        // the inner else here and earn 0.
        if (containDigit) {
            if (containLowerCase && containUpperCase) {
                if (containSpecialChar) {
                    complementScore = 5;
                    Log.i("RegisterHelper", "大小写字母、数字和符号 ");
                } else {
                    complementScore = 0;
                }
            } else if (containLowerCase || containUpperCase) {
                if (containSpecialChar) {
                    Log.i("RegisterHelper", "字母、数字和符号 ");
                    complementScore = 3;
                } else {
                    Log.i("RegisterHelper", "字母和数字");
                    complementScore = 2;
                }
            } else {
                complementScore = 0;
            }
        } else {
            complementScore = 0;
        }
        Log.i("RegisterHelper", "complementScore = " + complementScore);

        int totalScore = passwdScore + alphaScore + digitScore + specialCharScore + complementScore;
        Log.i("RegisterHelper", "totalScore = " + totalScore);
        int level = 0;
        // A total of 70 or more gives level 3, 41 to 69 gives level 2, and 40 or less gives level
        // 1. Example: "abcdef" scores 5 + 10 = 15, which is level 1.
        if (totalScore >= 70) {
            level = 3;
        } else if (totalScore < 70 && totalScore > 40) {
            level = 2;
        } else {
            level = 1;
        }
        Log.i("RegisterHelper", "strength = " + level);

        return level;
    }

    public static boolean isUpperCase(char c) {
        String caps = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        if (caps.indexOf(c) != -1) {
            Log.i("RegisterHelper", "大写字母");
            return true;
        }
        return false;
    }

    public static boolean isLowerCase(char c) {
        String lowCase = "abcdefghijklmnopqrstuvwxyz";
        if (lowCase.indexOf(c) != -1) {
            Log.i("RegisterHelper", "小写字母");
            return true;
        }
        return false;
    }

    public static boolean isDigit(char c) {
        String digit = "0123456789";
        if (digit.indexOf(c) != -1) {
            Log.i("RegisterHelper", "数字");
            return true;
        }
        return false;
    }

    /**
     * The set includes square brackets and the backslash, so they count as special characters here
     * and in hasMinimumCategories.
     */
    public static boolean isSpecialChar(char c) {
        String specialChar = "_~!@#$%^&*()_+=|<>,.{}:;][-\\ / ? \"'";
        if (specialChar.indexOf(c) != -1) {
            Log.i("RegisterHelper", "特殊字符");
            return true;
        }
        return false;
    }

}
