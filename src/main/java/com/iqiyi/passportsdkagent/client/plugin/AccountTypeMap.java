/*
 * Converts an account type code into the code set used by PbAccountType, both kept as strings.
 * Only three codes are remapped: "9" gives "29", and "10" and "11" both give "0". Every other
 * input, for example "4", comes back unchanged.
 */
package com.iqiyi.passportsdkagent.client.plugin;

import java.util.HashMap;
import java.util.Map;

public class AccountTypeMap {

    static Map<String, String> typeHash = new HashMap<>();

    static {
        typeHash.put(AccountType.WEIXIN, PbAccountType.WECHAT);
        typeHash.put(AccountType.QIYI_EMAIL, PbAccountType.QIYI);
        typeHash.put(AccountType.QIYI_PHONE, PbAccountType.QIYI);
    }

    static interface AccountType {
        String ALIPAY = "5";
        String BAIDU = "1";
        String KAIXIN = "6";
        String LENOVO = "7";
        String FEIXIN = "8";
        String WEIXIN = "9";
        String QIYI_EMAIL = "10";
        String QIYI_PHONE = "11";
        String QQ = "4";
        String SINA = "2";
        String RENREN = "3";
        String QISHENG = "12";
        String PPS = "13";
        String PPS_BIND = "14";
    }

    static interface PbAccountType {

        String NOT_LOGIN = "-1";
        String QIYI = "0";
        String BAIDU = "1";
        String SINA = "2";
        String RENREN = "3";
        String QQ = "4";
        String ALIPAY = "5";
        String KAIXIN = "6";
        String LENOVO = "7";
        String FEIXIN = "8";
        String WECHAT = "29";
        String JINLI = "20";
        String FACEBOOK = "28";
        String GOOGLE = "32";
        String MI = "30";
    }

    /**
     * A type missing from typeHash is returned as given, so null in gives null out.
     */
    public static String parsePbAccountType(String type) {
        if (!typeHash.containsKey(type)) {
            return type;
        }
        return typeHash.get(type);
    }
}
