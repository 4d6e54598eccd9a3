package com.iqiyi.feeds;

/**
 * The sign-in cookie the pay web pages need: the passport's auth cookie, or nothing when signed
 * out.
 */
public class CookieProvider {

    public static String getCookies() {
        String authCookie = UserInfoHelper.isLogin() ? UserInfoHelper.getUserAuthCookie() : "";
        return "P00001=" + CommonUtils.normalize(authCookie);
    }
}
