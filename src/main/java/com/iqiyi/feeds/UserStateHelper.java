/*
 * Reduces the passport module's login state to a short code string, and exposes the auth cookie as
 * the session id.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import com.iqiyi.passportsdk.model.PassportExBean;

public class UserStateHelper {
    @NonNull
    public static String getLoginType() {
        final String LOGIN_TYPE_NONE = "-1";
        // With no passport module the answer is "-1". Flag 107 takes priority: flags 108, 112 and
        // 111 are then tried in that order for "3", "4" and "2", falling back to "1". Without 107,
        // flag 113 gives "0", otherwise "-1".
        ModuleCommunication<PassportExBean> passportService = ModuleCommunicationManager.getInstance().getPassportModule();
        if (passportService == null) {
            return LOGIN_TYPE_NONE;
        }

        boolean hasToutiao = hasPassportFlag(passportService, 107);
        boolean isQidous = hasPassportFlag(passportService, 113);
        if (hasToutiao) {
            boolean isTouTiao = hasPassportFlag(passportService, 108);
            boolean isGoogle = hasPassportFlag(passportService, 112);
            boolean isWeibo = hasPassportFlag(passportService, 111);
            if (isTouTiao) {
                return "3";
            } else if (isGoogle) {
                return "4";
            } else if (isWeibo) {
                return "2";
            }
            return "1";
        } else if (isQidous) {
            return "0";
        }
        return LOGIN_TYPE_NONE;
    }

    private static boolean hasPassportFlag(@NonNull ModuleCommunication<PassportExBean> passportService, int flag) {
        // A null reply from the module counts as false.
        Boolean hasFlag = passportService.getMessage(PassportExBean.obtain(flag));
        return hasFlag != null && hasFlag;
    }

    @NonNull
    public static String getSessionId() {
        // A null auth cookie becomes "", so callers never receive null.
        String cookieId = UserStateUtils.getCookieQencry();
        return cookieId == null ? "" : cookieId;
    }
}
