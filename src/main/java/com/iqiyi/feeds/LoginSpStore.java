/*
 * Static getters and setters over PassportFacade.getPreferences(), each reading or writing one key
 * in a named store. Most keys live in either "default_sharePreference" or the SDK store named
 * "com.iqiyi.passportsdk.SharedPreferences". Profile visibility keys live in a per-user store
 * whose name is the SDK store name with the current user id from UserStateUtils.getUserId2
 * appended. Those profile flags are stored inverted: setters write !hidden, and readers default to
 * true, meaning shown. Several methods near the end only forward to others, and no method here
 * uses its Context parameter. A key must be read from the same store it was written to, or the
 * reader sees its default.
 */
package com.iqiyi.feeds;

import android.content.Context;

public class LoginSpStore {
    public static int getIosSwitchDuration() {
        // Returns 0 when the key was never set.
        return PassportFacade.getPreferences().getInt("PSDK_IOS_SWITCH_DURATION", 0, "default_sharePreference");
    }


    /**
     * Resolves the store for the currently logged-in user each time it is called, so a user switch
     * changes which store later calls use.
     */
    private static String getUserSpName() {
        String uid = UserStateUtils.getUserId2();
        return buildSpFileName(uid);
    }

    /**
     * For example, uid "123" gives the SDK store name followed by 123. An empty uid falls back to
     * the shared SDK store, so per-user flags written while no user id is known share a store with
     * the global SDK keys.
     */
    private static String buildSpFileName(String uid) {
        if (PassportSdkUtils.isEmpty(uid)) {
            return "com.iqiyi.passportsdk.SharedPreferences";
        }
        return "com.iqiyi.passportsdk.SharedPreferences" + uid;
    }

    public static boolean isFingerprintUnsupported() {
        // Constant result; no preference is read.
        return false;
    }

    public static void setFingerLoginEnabled(Context context, boolean enable) {
        // Writes to the SDK store, where isFingerLoginEnabled reads it back with default false.
        PassportFacade.getPreferences().putBoolean("FINGER_LOGIN_ENABLE", enable, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isFingerLoginEnabled() {
        return PassportFacade.getPreferences().getBoolean("FINGER_LOGIN_ENABLE", false, "com.iqiyi.passportsdk.SharedPreferences");
    }


    public static void setRecordSyncCookieResult(boolean open) {
        PassportFacade.getPreferences().putBoolean("KEY_RECORD_SYNC_COOKIE_RESULT", open, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isRecordSyncCookieResult() {
        return PassportFacade.getPreferences().getBoolean("KEY_RECORD_SYNC_COOKIE_RESULT", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static long getFingerLastInstalledTime() {
        // 0 means no time has been stored yet.
        return PassportFacade.getPreferences().getLong("PSDK_FINGER_LAST_INSTALLED_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setFingerLastInstalledTime(long time) {
        PassportFacade.getPreferences().putLong("PSDK_FINGER_LAST_INSTALLED_TIME", time, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isMobileLoginUnsupported() {
        // Constant result; no preference is read.
        return false;
    }

    public static boolean isMobileLoginOpenDefault(Context context) {
        // Reads the key written by setMobileLoginOpen in the default store, defaulting to false.
        return PassportFacade.getPreferences().getBoolean("PASSPORT_OPEN_MOBILE_LOGIN", false, "default_sharePreference");
    }

    public static boolean isMobileLoginQdec() {
        // Unlike most flags here, this one defaults to true when unset.
        return PassportFacade.getPreferences().getBoolean("SP_KEY_MOBILE_LOGIN_QDEC", true, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setMobileLoginQdec(Context context, boolean open) {
        PassportFacade.getPreferences().putBoolean("SP_KEY_MOBILE_LOGIN_QDEC", open, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isMobileLoginCucc(Context context) {
        // The per-carrier login switches live in the default store; isCUCCLoginOpen,
        // isCTCCLoginOpen and isCMCCLoginOpen near the end forward to these getters.
        return PassportFacade.getPreferences().getBoolean("PASSPORT_OPEN_MOBILE_LOGIN_CUCC", false, "default_sharePreference");
    }

    public static void setMobileLoginCucc(Context context, boolean open) {
        PassportFacade.getPreferences().putBoolean("PASSPORT_OPEN_MOBILE_LOGIN_CUCC", open, "default_sharePreference");
    }

    public static boolean isMobileLoginCtcc(Context context) {
        return PassportFacade.getPreferences().getBoolean("PASSPORT_OPEN_MOBILE_LOGIN_CTCC", false, "default_sharePreference");
    }

    public static int getMobileLoginCtccState(Context context) {
        // Reads the same boolean key as isMobileLoginCtcc and setMobileLoginCtcc, as 1 or 0. The
        // default here is 0.
        return PassportFacade.getPreferences().getBoolean("PASSPORT_OPEN_MOBILE_LOGIN_CTCC", false, "default_sharePreference") ? 1 : 0;
    }

    public static void setMobileLoginCtcc(Context context, boolean open) {
        PassportFacade.getPreferences().putBoolean("PASSPORT_OPEN_MOBILE_LOGIN_CTCC", open, "default_sharePreference");
    }

    public static boolean isMobileLoginCmcc(Context context) {
        return PassportFacade.getPreferences().getBoolean("PASSPORT_OPEN_MOBILE_LOGIN_CMCC", false, "default_sharePreference");
    }

    public static void setMobileLoginCmcc(Context context, boolean open) {
        PassportFacade.getPreferences().putBoolean("PASSPORT_OPEN_MOBILE_LOGIN_CMCC", open, "default_sharePreference");
    }

    public static boolean isMobileLoginOppo(Context context) {
        // The key is spelled with a double underscore; isOppoLimitOpen reads the same key through
        // this method.
        return PassportFacade.getPreferences().getBoolean("PASSPORT_MOBILE_LOGIN__OPPO", false, "default_sharePreference");
    }

    public static void setMobileLoginOppo(Context context, boolean open) {
        PassportFacade.getPreferences().putBoolean("PASSPORT_MOBILE_LOGIN__OPPO", open, "default_sharePreference");
    }

    public static boolean isMobileLoginData(Context context) {
        // Uses the same double-underscore key spelling as the previous switch, in the default
        // store.
        return PassportFacade.getPreferences().getBoolean("PASSPORT_MOBILE_LOGIN__DATA", false, "default_sharePreference");
    }

    public static void setMobileLoginData(Context context, boolean open) {
        PassportFacade.getPreferences().putBoolean("PASSPORT_MOBILE_LOGIN__DATA", open, "default_sharePreference");
    }

    public static void setMobileLoginOpen(Context context, boolean open) {
        PassportFacade.getPreferences().putBoolean("PASSPORT_OPEN_MOBILE_LOGIN", open, "default_sharePreference");
    }

    public static int getDefaultLoginSwitch(Context context) {
        // Defaults to 1 when unset, while the other int getters here default to 0.
        return PassportFacade.getPreferences().getInt("SP_DEFAULT_LOGIN_SWITCH", 1, "default_sharePreference");
    }

    public static void setDefaultLoginSwitch(Context context, int status) {
        PassportFacade.getPreferences().putInt("SP_DEFAULT_LOGIN_SWITCH", status, "default_sharePreference");
    }

    public static void setGuideMobileLogin(Context context, boolean open) {
        PassportFacade.getPreferences().putBoolean("GUIDE_MOBILE_LOGIN", open, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isGuideMobileLogin() {
        return PassportFacade.getPreferences().getBoolean("GUIDE_MOBILE_LOGIN", false, "com.iqiyi.passportsdk.SharedPreferences");
    }


    public static void setCuccMobileVerify(boolean enable) {
        // These verify flags live in the SDK store, whereas the login switches for the same
        // carriers live in the default store under different keys.
        PassportFacade.getPreferences().putBoolean("PASSPORT_OPEN_CUCC_MOBILE_VERIFY", enable, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isCuccMobileVerify() {
        return PassportFacade.getPreferences().getBoolean("PASSPORT_OPEN_CUCC_MOBILE_VERIFY", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setCmccMobileVerify(boolean enable) {
        PassportFacade.getPreferences().putBoolean("PASSPORT_OPEN_CMCC_MOBILE_VERIFY", enable, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isCmccMobileVerify() {
        return PassportFacade.getPreferences().getBoolean("PASSPORT_OPEN_CMCC_MOBILE_VERIFY", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setCtccMobileVerify(boolean enable) {
        PassportFacade.getPreferences().putBoolean("PASSPORT_OPEN_CTCC_MOBILE_VERIFY", enable, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isCtccMobileVerify() {
        return PassportFacade.getPreferences().getBoolean("PASSPORT_OPEN_CTCC_MOBILE_VERIFY", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isGuideMobileLoginExit() {
        // Reads the flag written by setGuideMobileLoginExit, defaulting to false.
        return PassportFacade.getPreferences().getBoolean("GUIDE_MOBILE_LOGIN_EXIT", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setGuideMobileLoginExit(Context context, boolean open) {
        PassportFacade.getPreferences().putBoolean("GUIDE_MOBILE_LOGIN_EXIT", open, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isGuideMobileLoginExitSign() {
        // Paired with setGuideExitSign, which writes the same key in the SDK store.
        return PassportFacade.getPreferences().getBoolean("GUIDE_MOBILE_LOGIN_EXIT_SIGN", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setGuideExitSign(boolean open) {
        PassportFacade.getPreferences().putBoolean("GUIDE_MOBILE_LOGIN_EXIT_SIGN", open, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static int getGuideMobileLoginShowNum() {
        // Show counter for the mobile-login guide; 0 when never written.
        return PassportFacade.getPreferences().getInt("GUIDE_MOBILE_LOGIN_SHOW_NUM", 0, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setGuideMobileLoginShowNum(int num) {
        PassportFacade.getPreferences().putInt("GUIDE_MOBILE_LOGIN_SHOW_NUM", num, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static int getGuideMobileLoginCloseNum() {
        // Defaults to 0 when unset.
        return PassportFacade.getPreferences().getInt("GUIDE_MOBILE_LOGIN_CLOSE_NUM", 0, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static long getLastCheckAuthCookieTime() {
        // Returns 0 until setLastCheckAuthCookieTime has stored a time.
        return PassportFacade.getPreferences().getLong("PSDK_LAST_CHECK_AUTHCOOKIE_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setLastCheckAuthCookieTime(long time) {
        PassportFacade.getPreferences().putLong("PSDK_LAST_CHECK_AUTHCOOKIE_TIME", time, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isIosSwitchOn(Context context) {
        // Defaults to true when unset, in the default store.
        return PassportFacade.getPreferences().getBoolean("PSDK_IOS_SWITCH", true, "default_sharePreference");
    }

    public static void setAccountProtectOpen(Context context, boolean open) {
        PassportFacade.getPreferences().putBoolean("OPEN_ACCOUNT_PROTECT", open, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setEditPhoneOpen(Context context, boolean open) {
        PassportFacade.getPreferences().putBoolean("OPEN_EDIT_PHONE", open, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setEditPwdOpen(Context context, boolean open) {
        // This OPEN_* flag is written to the default store, while the neighbouring OPEN_* flags go
        // to the SDK store.
        PassportFacade.getPreferences().putBoolean("OPEN_EDIT_PWD", open, "default_sharePreference");
    }

    public static void setAppealSysOpen(Context context, boolean open) {
        PassportFacade.getPreferences().putBoolean("OPEN_APPEAL_SYS", open, "com.iqiyi.passportsdk.SharedPreferences");
    }


    public static void setUserInfoGuideOpen(Context context, boolean open) {
        PassportFacade.getPreferences().putBoolean("OPEN_USERINFO_GUIDE", open, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setGuideEditUserInfoAfterRegister(Context context, boolean show) {
        // Read back by isGuideEditUserInfoAfterRegister and, through it, by
        // shouldEditPersonalInfo.
        PassportFacade.getPreferences().putBoolean("GUIDE_EDIT_USERINFO_AFTER_REGISTER", show, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isGuideEditUserInfoAfterRegister() {
        return PassportFacade.getPreferences().getBoolean("GUIDE_EDIT_USERINFO_AFTER_REGISTER", false, "com.iqiyi.passportsdk.SharedPreferences");
    }


    public static void setUserNickHidden(boolean hidden) {
        // Stores the inverse, so true means shown. The store is the current user's store from
        // getUserSpName.
        PassportFacade.getPreferences().putBoolean("NICK", !hidden, getUserSpName());
    }

    public static void setNickHidden(boolean hidden, String uid) {
        // Same inverted NICK flag, but for the store of an explicit uid through buildSpFileName;
        // an empty uid writes to the shared SDK store.
        PassportFacade.getPreferences().putBoolean("NICK", !hidden, buildSpFileName(uid));
    }

    public static void setUserIconHidden(boolean hidden) {
        // Inverted ICON flag in the current user's store.
        PassportFacade.getPreferences().putBoolean("ICON", !hidden, getUserSpName());
    }

    public static void setIconHidden(boolean hidden, String uid) {
        PassportFacade.getPreferences().putBoolean("ICON", !hidden, buildSpFileName(uid));
    }

    public static void setUserGenderHidden(boolean hidden) {
        // The GENDER and BIRTHDAY setters below follow the same inverted pattern, one for the
        // current user and one for an explicit uid.
        PassportFacade.getPreferences().putBoolean("GENDER", !hidden, getUserSpName());
    }

    public static void setGenderHidden(boolean hidden, String uid) {
        PassportFacade.getPreferences().putBoolean("GENDER", !hidden, buildSpFileName(uid));
    }

    public static void setUserBirthdayHidden(boolean hidden) {
        PassportFacade.getPreferences().putBoolean("BIRTHDAY", !hidden, getUserSpName());
    }

    public static void setBirthdayHidden(boolean hidden, String uid) {
        PassportFacade.getPreferences().putBoolean("BIRTHDAY", !hidden, buildSpFileName(uid));
    }

    public static void setSelfIntroHidden(boolean hidden, String uid) {
        // Only an explicit-uid setter exists for SELF_INTRO; it is also stored inverted.
        PassportFacade.getPreferences().putBoolean("SELF_INTRO", !hidden, buildSpFileName(uid));
    }

    public static boolean isNickAndIconHidden() {
        // The locals hold the stored shown flags, not hidden flags, despite their names. The
        // result is true only when both NICK and ICON are stored as false. For example, after
        // setUserNickHidden(true) and setUserIconHidden(true) it returns true. If only one of them
        // is hidden, or the keys are unset, it returns false.
        PreferenceStore preferences = PassportFacade.getPreferences();
        boolean isNickHidden = preferences.getBoolean("NICK", true, getUserSpName());
        boolean isIconHidden = preferences.getBoolean("ICON", true, getUserSpName());
        return !isNickHidden && !isIconHidden;
    }

    public static boolean isNickHidden() {
        // An unset key reads as true, so this returns false, meaning not hidden.
        return !PassportFacade.getPreferences().getBoolean("NICK", true, getUserSpName());
    }

    public static boolean isIconHidden() {
        return !PassportFacade.getPreferences().getBoolean("ICON", true, getUserSpName());
    }

    public static void setKeystoreLogin(boolean keystoreLogin) {
        // Stored in the SDK store and read back by isKeystoreLogin with default false.
        PassportFacade.getPreferences().putBoolean("keystore_login", keystoreLogin, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isKeystoreLogin() {
        return PassportFacade.getPreferences().getBoolean("keystore_login", false, "com.iqiyi.passportsdk.SharedPreferences");
    }


    public static long getLastUpdateTime() {
        // 0 when never set.
        return PassportFacade.getPreferences().getLong("PSDK_LAST_UPDATE_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setLastUpdateTime(long time) {
        PassportFacade.getPreferences().putLong("PSDK_LAST_UPDATE_TIME", time, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setRetry(Context context, boolean isRetry) {
        // Written to the default store; no getter for this key exists in this class.
        PassportFacade.getPreferences().putBoolean("SP_KEY_PASSPORT_RETRY", isRetry, "default_sharePreference");
    }

    public static long getGuideMobileLoginShowTime() {
        // 0 until setGuideMobileLoginShowTime stores a time.
        return PassportFacade.getPreferences().getLong("GUIDE_MOBILE_LOGIN_SHOW_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setGuideMobileLoginShowTime(long time) {
        PassportFacade.getPreferences().putLong("GUIDE_MOBILE_LOGIN_SHOW_TIME", time, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setMasterDeviceEnabled(Context context, boolean open) {
        PassportFacade.getPreferences().putBoolean("OPEN_MASTER_DEVICE", open, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setMobileLoginApiLevel(Context context, int level) {
        // The level is read back by getApiLevelLimit from the same default store.
        PassportFacade.getPreferences().putInt("PASSPORT_MOBILE_LOGIN_API_LEVEL", level, "default_sharePreference");
    }

    public static void setDevProtect(Context context, boolean devProtect) {
        // Written to the default store.
        PassportFacade.getPreferences().putBoolean("SP_KEY_PASSPORT_DEV_PROT", devProtect, "default_sharePreference");
    }

    public static void setCheckFingerTime(long lCheckFingerTime) {
        PassportFacade.getPreferences().putLong("check_finger_time", lCheckFingerTime, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static long getCheckFingerTime() {
        // 0 when no check time has been stored.
        return PassportFacade.getPreferences().getLong("check_finger_time", 0L, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /** Set once the switch file from the server has been applied. */
    public static void setSwitchesLoaded(boolean loaded) {
        // Stored in the SDK store.
        PassportFacade.getPreferences().putBoolean("PSDK_SWITCHES_LOADED", loaded, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setFidoLogin(boolean fidoLogin) {
        // The FIDO flags live in the SDK store and default to false.
        PassportFacade.getPreferences().putBoolean("fido_login", fidoLogin, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isFidoLogin() {
        return PassportFacade.getPreferences().getBoolean("fido_login", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static void setFidoPaySwitch(boolean payswitch) {
        PassportFacade.getPreferences().putBoolean("KEY_FIDO_PAY_SWITCH", payswitch, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isFidoPaySwitch() {
        return PassportFacade.getPreferences().getBoolean("KEY_FIDO_PAY_SWITCH", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    // The mobile-login checks read the stored switches by these names.
    public static int getApiLevelLimit(Context context) {
        // Returns 0 when setMobileLoginApiLevel has not been called.
        return PassportFacade.getPreferences().getInt("PASSPORT_MOBILE_LOGIN_API_LEVEL", 0, "default_sharePreference");
    }

    public static boolean isOppoLimitOpen(Context context) {
        // Forwards to isMobileLoginOppo, so both read the double-underscore key.
        return isMobileLoginOppo(context);
    }

    public static boolean isCMCCLoginOpen(Context context) {
        // Forwards to isMobileLoginCmcc in the default store.
        return isMobileLoginCmcc(context);
    }

    public static boolean isCUCCLoginOpen(Context context) {
        return isMobileLoginCucc(context);
    }

    public static boolean isCTCCLoginOpen(Context context) {
        return isMobileLoginCtcc(context);
    }

    public static boolean shouldEditPersonalInfo() {
        // Same key and default as isGuideEditUserInfoAfterRegister.
        return isGuideEditUserInfoAfterRegister();
    }

    /** Whether the pages that ask for missing self info (nickname, avatar, birthday) are on. */
    public static boolean isUserInfoGuideOpen() {
        // Reads the key written by setUserInfoGuideOpen in the SDK store, defaulting to false.
        return PassportFacade.getPreferences().getBoolean("OPEN_USERINFO_GUIDE", false, "com.iqiyi.passportsdk.SharedPreferences");
    }
}
