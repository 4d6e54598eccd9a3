package com.iqiyi.feeds;

/**
 * Checks a server pay type against the types the client takes.
 */
public class PayTypeFilter {
    /** Overseas, these channels are not offered by the client. */
    private static final String[] RESTRICTED = {"WECHAT", "QIDOU"};

    public static boolean isEmpty(String payType) {
        return CommonUtils.isEmpty(payType);
    }

    public static boolean contains(String payType, String[] types) {
        if (isEmpty(payType) || types == null) {
            return false;
        }
        for (String type : types) {
            if (payType.equals(type)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSupported(String payType, String[] supported) {
        return contains(payType, supported);
    }

    public static boolean isAlipayType(String payType) {
        return payType != null && payType.startsWith("ALIPAY");
    }

    public static boolean isRestrictedType(String payType) {
        return contains(payType, RESTRICTED);
    }
}
