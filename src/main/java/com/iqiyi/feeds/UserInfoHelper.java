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

    /**
     * How the user signed in, in the login page's words for that way, or "" when signed out or no
     * way is recorded. A third-party login is named by its account type code (29 WeChat, 4 QQ,
     * 2 Weibo); the own account's ("0") by the last login page, or the lite dialog's SMS login.
     */
    public static String getLoginType(Context context) {
        String type = PassportUtil.getPbLoginType();
        String page = "LoginBySMSUI".equals(LoginConfig.getLastLoginWay()) ? "LoginBySMSUI" : LoginConfig.getLastLoginUi();
        int words = "29".equals(type) ? R.string.psdk_sns_title_weixin
                : "4".equals(type) || "2".equals(type) ? PassportPageUtils.getSnsTitleResId(Integer.parseInt(type))
                : !"0".equals(type) ? 0
                : "LoginBySMSUI".equals(page) ? R.string.psdk_phone_my_account_login_sms
                : "LoginByPhoneUI".equals(page) ? R.string.psdk_title_my_account_pwd_login
                : "LoginByQRCodeUI".equals(page) ? R.string.psdk_title_my_account_scan_login : 0;
        return words == 0 ? "" : context.getString(words);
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
