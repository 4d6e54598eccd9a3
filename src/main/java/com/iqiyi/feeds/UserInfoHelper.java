package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdkagent.client.PassportUtil;

/**
 * The signed-in account as the pay pages see it, read from the passport.
 */
public class UserInfoHelper {

    public static boolean isLogin() {
        return PassportUtil.isLogin();
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static String getUserId() {
        return PassportUtil.getUserId();
    }

    public static String getUserName() {
        return PassportUtil.getUserName();
    }

    public static String getUserIcon() {
        return PassportUtil.getUserIcon();
    }

    public static String getUserPhone() {
        return PassportUtil.getUserPhone();
    }

    public static String getLoginPhone() {
        return PassportUtil.getUserPhone();
    }

    public static String getUserAuthCookie() {
        return PassportUtil.getAuthcookie();
    }

    public static String getUserAccount() {
        UserInfo userInfo = PassportUtil.getUserInfo();
        return userInfo == null ? "" : CommonUtils.normalize(userInfo.getUserAccount());
    }

    /** How the user signed in (the passport's login type code), or "" when signed out. */
    public static String getLoginType(Context context) {
        String type = PassportUtil.getPbLoginType();
        return "-1".equals(type) ? "" : CommonUtils.normalize(type);
    }

    public static boolean isVipValid() {
        return PassportUtil.isVipValid();
    }

    public static boolean isVipExpired() {
        return UserStateUtils.isVipExpired();
    }

    public static boolean isSuspended() {
        return UserStateUtils.isVipSuspended();
    }

    public static String getVipDeadline() {
        return UserStateUtils.getVipDeadline();
    }

    /** The account's VIP carries the passport's blocked-account code A00301. */
    public static boolean isAccountBlocked() {
        return UserStateUtils.hasVipCodeA00301();
    }

    /** Whether the pay pages use the small rank icons; this app shows the full-size ones. */
    public static boolean isSmallVersion() {
        return false;
    }

    /** Signed in, but the account is not verified (security status 1). */
    public static boolean isSafetyMiddleGrade() {
        return isLogin() && UserStateUtils.getSecurityStatus() != 1;
    }

    /** The VIP level suffix of the rank icons ("1" to "7"), "1" without a level. */
    public static String getRankSuffix() {
        UserInfo userInfo = PassportUtil.getUserInfo();
        String level = null;
        if (userInfo != null && userInfo.getLoginResponse() != null && userInfo.getLoginResponse().vip != null) {
            level = userInfo.getLoginResponse().vip.level;
        }
        return CommonUtils.isEmpty(level) ? "1" : level;
    }

    /**
     * After a payment nothing is granted here: the account's VIP state changes only with the
     * passport's next user-info answer from the server.
     */
    public static void onPayFinished() {
    }
}
