package com.iqiyi.feeds;

import android.text.TextUtils;

/**
 * Login environment configuration
 */
public class LoginConfig {

    /**
     * Is String input method displayed
     */
    private static final String WORD_INPUT_SHOW = "WORD_INPUT_SHOW";

    /**
     * The last way used to log in
     */
    private static final String LAST_LOGIN_WAY = "LAST_LOGIN_WAY";

    /**
     * The ISO code of the last selected domain
     */
    private static final String LAST_REGION_CODE = "LAST_REGION_CODE";

    /**
     * The name of the last selected domain
     */
    private static final String LAST_REGION_NAME = "LAST_REGION_NAME";

    private static final String LAST_LOGIN_TYPE = "LAST_LOGIN_TYPE";

    private static final String LAST_LOGIN_UI = "LAST_LOGIN_UI";

    private static final String SHOW_PASSWORD = "SHOW_PASSWORD";

    /**
     * Get the last way to log in to the system
     */
    public static String getLastLoginWay() {
        // All values live in the "default_sharePreference" store. The login way is stored as text
        // and parsed by the checks below.
        return PassportFacade.getUiHandler().getValue(LAST_LOGIN_WAY, "", "default_sharePreference");
    }

    /**
     * Set the last way to log in to the system
     */
    public static void setLastLoginWay(String name) {
        PassportFacade.getUiHandler().putValue(LAST_LOGIN_WAY, name, "default_sharePreference");
    }

    /**
     * 设置是否显示文字输入键盘
     */
    public static void setWordInputShow(boolean show) {
        PassportFacade.getUiHandler().putValue(WORD_INPUT_SHOW, show, "default_sharePreference");
    }

    /**
     * Set the last input ISO code
     */
    public static void setLastRegionCode(String code) {
        PassportFacade.getUiHandler().putValue(LAST_REGION_CODE, code, "default_sharePreference");
    }

    /**
     * Is the current login method supported
     */
    public static boolean isSupportedRegion() {
        // An empty or non-numeric way gives false. Only the listed numeric ways are supported.
        String way = getLastLoginWay();
        if (PassportSdkUtils.isNotEmpty(way)) {
            try {
                int _way = Integer.parseInt(way);
                if (1 == _way || 4 == _way || 2 == _way || 29 == _way ||
                        30 == _way || 5 == _way || 22 == _way || 28 == _way
                        || 32 == _way || 3 == _way) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Is the current login method a preferred method
     */

    public static boolean isHighPriorityRegion() {
        String way = getLastLoginWay();
        if (PassportSdkUtils.isNotEmpty(way)) {
            try {
                int _way = Integer.parseInt(way);
                // A subset of the supported ways.
                if (1 == _way || 4 == _way || 2 == _way || 29 == _way) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Whether the last login way is 4 or 29
     */
    public static boolean isSpecialRegion() {
        String way = getLastLoginWay();
        if (PassportSdkUtils.isNotEmpty(way)) {
            try {
                int _way = Integer.parseInt(way);
                // A subset of the high-priority ways.
                if (4 == _way || 29 == _way) {
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Get the last login way as a number if it is supported, else -1
     */
    public static int getRegionCode() {
        // Returns the parsed way only when it is in the supported set; otherwise -1.
        if (isSupportedRegion()) {
            String region_code = getLastLoginWay();
            if (PassportSdkUtils.isNotEmpty(region_code)) {
                try {
                    return Integer.parseInt(region_code);
                } catch (Exception e) {
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * 是否显示文字输入键盘
     */

    public static boolean isWordInputShown() {
        // Defaults to true when the value was never set.
        return PassportFacade.getUiHandler().getValue(WORD_INPUT_SHOW, true, "default_sharePreference");
    }

    /**
     * Get the ISO code of the last selected domain
     */

    public static String getLastRegionCode() {
        return PassportFacade.getUiHandler().getValue(LAST_REGION_CODE, "", "default_sharePreference");
    }

    /**
     * Set the name of the last selected ISO code
     */

    public static void setLastRegionName(String regionName) {
        PassportFacade.getUiHandler().putValue(LAST_REGION_NAME, regionName, "default_sharePreference");
    }

    /**
     * Get the name of the last entered ISO code
     */

    public static String getLastRegionName() {
        return PassportFacade.getUiHandler().getValue(LAST_REGION_NAME, "", "default_sharePreference");
    }

    // The last login: its type (the SNS login type, or 1 for phone), its page and way.
    public static void setLastLoginType(String type) {
        PassportFacade.getUiHandler().putValue(LAST_LOGIN_TYPE, type, "default_sharePreference");
    }

    public static String getLastLoginTypeString() {
        return PassportFacade.getUiHandler().getValue(LAST_LOGIN_TYPE, "", "default_sharePreference");
    }

    /** The last login type as a number, 0 when none or not a number. */
    public static int getLastLoginType() {
        return PassportSdkUtils.parseIntOr(getLastLoginTypeString(), 0);
    }

    public static void setLoginWay(String way) {
        setLastLoginWay(way);
    }

    public static void setLoginPage(String page) {
        PassportFacade.getUiHandler().putValue(LAST_LOGIN_UI, page, "default_sharePreference");
    }

    public static void saveLastLoginPage(String page) {
        setLoginPage(page);
    }

    public static void saveLastLoginPage(int pageId) {
        setLoginPage(String.valueOf(pageId));
    }

    public static String getLastLoginUi() {
        return PassportFacade.getUiHandler().getValue(LAST_LOGIN_UI, "", "default_sharePreference");
    }

    /** A stored third-party login (WeChat, QQ, Weibo) can be offered again. */
    public static boolean canReloginBySns() {
        int type = getLastLoginType();
        return type == 29 || type == 4 || type == 2;
    }

    /** A past login of any kind can be offered again on the lite page. */
    public static boolean canRelogin() {
        return getLastLoginType() != 0 || !TextUtils.isEmpty(getLastLoginUi());
    }

    public static boolean isShowPassword() {
        return PassportFacade.getUiHandler().getValue(SHOW_PASSWORD, false, "default_sharePreference");
    }

    public static void setShowPassword(boolean show) {
        PassportFacade.getUiHandler().putValue(SHOW_PASSWORD, show, "default_sharePreference");
    }

    /** The login settings the passport module reports: last login type, page and way. */
    public static String getSettings() {
        return getLastLoginTypeString() + "|" + getLastLoginUi() + "|" + getLastLoginWay();
    }

    // The login pages call the settings above by these names.
    public static String getLastAreaCode() {
        return getLastRegionCode();
    }

    public static void saveLastAreaCode(String code) {
        setLastRegionCode(code);
    }

    public static void saveLastRegionCode(String code) {
        setLastRegionCode(code);
    }

    public static void saveRegionCode(String code) {
        setLastRegionCode(code);
    }

    public static void saveLastRegionName(String name) {
        setLastRegionName(name);
    }

    public static String getLastLoginPage() {
        return getLastLoginUi();
    }

    public static void setLastLoginPage(String page) {
        saveLastLoginPage(page);
    }

    /** The page a login went through, kept as the last login page. */
    public static void recordLoginSource(String page) {
        saveLastLoginPage(page);
    }

    public static String getLastLoginTypeText() {
        return getLastLoginTypeString();
    }

    public static void saveLoginType(String type) {
        setLastLoginType(type);
    }

    /** Keeps the login type of a finished third-party login as the last login type. */
    public static void buildSpFileName(String type) {
        setLastLoginType(type);
    }

    /** Whether an account has logged in on this device before. */
    public static boolean isRegistered() {
        return !android.text.TextUtils.isEmpty(getLastLoginTypeString());
    }

    public static boolean isPasswordVisible() {
        return isShowPassword();
    }

    public static void setPasswordVisible(boolean visible) {
        setShowPassword(visible);
    }

    public static void saveRegionName(String name) {
        setLastRegionName(name);
    }
}
