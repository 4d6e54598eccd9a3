package com.iqiyi.feeds;

import android.net.Uri;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.UserInfo;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Utilities for retrieving user information, VIP status and login state.
 */
public class UserStateUtils {
    /**
     * Each getter returns null unless the user status is LOGIN; the login response is then read
     * without a null check, so a logged-in UserInfo is expected to carry one. The user info passed
     * in must be non-null, since isUserLoggedIn dereferences it.
     */
    public static String getAreaCode() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        if (isUserLoggedIn(userInfo)) {
            return userInfo.getLoginResponse().area_code;
        }
        return null;
    }

    public static String getUserId2() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        if (isUserLoggedIn(userInfo)) {
            return userInfo.getLoginResponse().getUserId();
        }
        return null;
    }

    public static String getUname() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        if (isUserLoggedIn(userInfo)) {
            return userInfo.getLoginResponse().uname;
        }
        return null;
    }

    public static String getIcon() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        if (isUserLoggedIn(userInfo)) {
            return userInfo.getLoginResponse().icon;
        }
        return null;
    }

    public static String getEmail() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        if (isUserLoggedIn(userInfo)) {
            return userInfo.getLoginResponse().email;
        }
        return null;
    }

    public static String getPhone() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        if (isUserLoggedIn(userInfo)) {
            return userInfo.getLoginResponse().phone;
        }
        return null;
    }

    /**
     * Build a url for binding phone.
     *
     * @return a url to bind a phone
     */
    public static String getBindPhoneUrl() {
        // Email activation picks the page: an activated email goes through mail verification,
        // otherwise straight to phone setup. Both pages get the same f flag and the current auth
        // cookie.
        StringBuilder builder = new StringBuilder();
        if (isEmailActivated()) {
            builder.append("https://m.video.example/m5/security/verifyMail.html?isHideNav=1&f=MAIL_BINDPHONE_AUTHCOOKIE&authcookie=").append(getCookieQencry());
        } else {
            builder.append("https://m.video.example/m5/security/setPhone.html?isHideNav=1&f=MAIL_BINDPHONE_AUTHCOOKIE&authcookie=").append(getCookieQencry());
        }
        return builder.toString();
    }

    /**
     * @return a url for verifying the mail on a new device
     */
    public static String getVerifyMailUrl() {
        StringBuilder builder = new StringBuilder();

        // Only the token is passed through PassportSdkUtils.encode; deviceID and the email parameter
        // are appended as they are. The email parameter is filled from the session email, where the
        // login parsers keep the account's email for the new-device check.
        builder.append("https://m.video.example/m5/security/verifyMail.html?isHideNav=1&f=NEWDEVICE_VIAMAIL")
                .append("&token=")
                .append(PassportSdkUtils.encode(LoginSession.getInstance().getVerifyToken()))
                .append("&deviceID=")
                .append(PassportFacade.getPassportConfig().getDeviceId())
                .append("&email=")
                .append(LoginSession.getInstance().getEmail());
        return builder.toString();
    }

    /**
     * Check if user has no phone bound. Throws if no user is logged in.
     *
     * @return true if no phone is bound
     */
    public static boolean isPhoneUnbound() {
        // Unlike the getters above, this throws rather than returning a default when logged out. A
        // null or empty phone both count as unbound.
        if (!PassportFacade.isLoggedIn())
            throw new RuntimeException("please login first");
        return TextUtils.isEmpty(PassportFacade.getUserInfo().getLoginResponse().phone);
    }

    /**
     * Only the mainland region check gates this; outside it the answer is always false, whatever
     * the stored flag says. The flag defaults to false when it was never written.
     */
    public static boolean isEmailActivated() {
        if (!PassportFacade.isMainlandRegion()) {
            PassportLog.log("isEmailActivite", "this IPassportAction can only access in main process");
            return false;
        }
        return PassportFacade.getUiHandler().getBoolean(
                "LOGIN_MAIL_ACTIVATED",
                false,
                "com.iqiyi.passportsdk.SharedPreferences"
        );
    }

    /**
     * Returns -1 outside the mainland region or when reading the login type throws; otherwise it
     * returns the login type as is.
     */
    public static int getEmailActivateStatus() {
        int type = -1;
        try {
            if (!PassportFacade.isMainlandRegion()) {
                PassportLog.log("isEmailActivite", "this IPassportAction can only access in main process");
                return type;
            }

            type = LoginManager.getInstance().getLoginType();
        } catch (Exception ex) {
            PassportLog.log("PassportUtil----> ", ex.getMessage());
        }

        return type;
    }

    /**
     * Retrieve the security status of the current logged user.
     *
     * @return the security status.
     */
    public static int getSecurityStatus() {
        return LoginManager.getInstance().getVerificationState();
    }

    /**
     * Set security status of the current logged user.
     *
     * @param status the new status
     */
    public static void setSecurityStatus(int status) {
        LoginManager.getInstance().setLoginType(status);
    }

    /**
     * This does not test the login status; it looks only at the vip record of the current user
     * info.
     */
    public static boolean isVipUsable() {

        UserInfo userInfo = PassportFacade.getUserInfo();

        return isVipUsableFor(userInfo);
    }

    /**
     * A vip counts as usable only with code "A00000", type "1", status "1" and a surplus that is
     * empty or a positive integer. For example "A00000", "1", "1", "" gives true, while surplus
     * "0" or "abc" gives false. A missing login response or vip leaves all four null, which gives
     * false.
     */
    private static boolean isVipUsableFor(UserInfo userInfo) {


        // The lock is taken before the try, so the finally block only unlocks a lock that was
        // actually acquired. The four fields are copied under it so they come from one snapshot;
        // the comparison then runs on the local copies after unlocking.
        ReentrantReadWriteLock.ReadLock readLock = UserSessionManager.getInstance().getReadLock();
        readLock.lock();
        String code = null;
        String type = null;
        String status = null;
        String surplus = null;
        try {
            if (userInfo.getLoginResponse() != null && userInfo.getLoginResponse().vip != null) {
                code = userInfo.getLoginResponse().vip.code;
                type = userInfo.getLoginResponse().vip.type;
                status = userInfo.getLoginResponse().vip.status;
                surplus = userInfo.getLoginResponse().vip.surplus;
            }
        } finally {
            readLock.unlock();
        }

        return "A00000".equals(code)
                && "1".equals(type)
                && "1".equals(status)
                && isPositiveNumber(surplus);

    }


    /**
     * Same usability rule as isVipUsableFor, applied to tennisVip.
     */
    private static boolean isTennisVipUsableFor(UserInfo userInfo) {
        ReentrantReadWriteLock.ReadLock readLock = UserSessionManager.getInstance().getReadLock();
        readLock.lock();
        String code = null;
        String type = null;
        String status = null;
        String surplus = null;
        try {
            if (userInfo.getLoginResponse() != null && userInfo.getLoginResponse().tennisVip != null) {
                code = userInfo.getLoginResponse().tennisVip.code;
                type = userInfo.getLoginResponse().tennisVip.type;
                status = userInfo.getLoginResponse().tennisVip.status;
                surplus = userInfo.getLoginResponse().tennisVip.surplus;
            }
        } finally {
            readLock.unlock();
        }
        return "A00000".equals(code)
                && "1".equals(type)
                && "1".equals(status)
                && isPositiveNumber(surplus);
    }

    /**
     * Same usability rule as isVipUsableFor, applied to funVip.
     */
    private static boolean isFunVipUsableFor(UserInfo userInfo) {
        ReentrantReadWriteLock.ReadLock readLock = UserSessionManager.getInstance().getReadLock();
        readLock.lock();
        String code = null;
        String type = null;
        String status = null;
        String surplus = null;
        try {
            if (userInfo.getLoginResponse() != null && userInfo.getLoginResponse().funVip != null) {
                code = userInfo.getLoginResponse().funVip.code;
                type = userInfo.getLoginResponse().funVip.type;
                status = userInfo.getLoginResponse().funVip.status;
                surplus = userInfo.getLoginResponse().funVip.surplus;
            }
        } finally {
            readLock.unlock();
        }
        return "A00000".equals(code)
                && "1".equals(type)
                && "1".equals(status)
                && isPositiveNumber(surplus);
    }

    /**
     * Same usability rule as isVipUsableFor, applied to sportVip.
     */
    private static boolean isSportVipUsableFor(UserInfo userInfo) {
        ReentrantReadWriteLock.ReadLock readLock = UserSessionManager.getInstance().getReadLock();
        readLock.lock();
        String code = null;
        String type = null;
        String status = null;
        String surplus = null;
        try {
            if (userInfo.getLoginResponse() != null && userInfo.getLoginResponse().sportVip != null) {
                code = userInfo.getLoginResponse().sportVip.code;
                type = userInfo.getLoginResponse().sportVip.type;
                status = userInfo.getLoginResponse().sportVip.status;
                surplus = userInfo.getLoginResponse().sportVip.surplus;
            }
        } finally {
            readLock.unlock();
        }
        return "A00000".equals(code)
                && "1".equals(type)
                && "1".equals(status)
                && isPositiveNumber(surplus);
    }

    /**
     * @return the vip types that are currently valid, comma separated
     */
    public static String getVipTypes() {
        // Every entry is followed by a comma, and the last one is cut off at the end. For example,
        // a usable main vip of v_type "4" plus special tennis and sport type 14 gives "4,7,14";
        // nothing usable gives "".
        StringBuilder builder = new StringBuilder();
        UserInfo userInfo = PassportFacade.getUserInfo();

        if (isVipUsableFor(userInfo)) {
            builder.append(userInfo.getLoginResponse().vip.v_type);
            builder.append(",");
        }

        if (isTennisSpecialVip()) {
            builder.append("7");
            builder.append(",");
        }

        if (isFunVipType13()) {
            builder.append("13");
            builder.append(",");
        }
        if (isSportVipType14()) {
            builder.append("14");
            builder.append(",");
        }


        // The emptiness check keeps substring from being called with end -1 on an empty builder.
        return TextUtils.isEmpty(builder.toString()) ? "" : builder.toString().substring(0, builder.length() - 1);
    }

    /**
     * Check if vip is in renewal status.
     *
     * @return true if the vip status is "0" or "2"
     */
    public static boolean isVipInRenewal() {
        // True exactly when isVipNormal or isVipExpired is true.
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().vip != null
                && ("0".equals(userInfo.getLoginResponse().vip.status)
                || "2".equals(userInfo.getLoginResponse().vip.status));
    }

    /**
     * Check if tennisVip is in renewal status.
     *
     * @return true if the tennisVip status is "0" or "2"
     */
    public static boolean isTennisVipInRenewal() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().tennisVip != null
                && ("0".equals(userInfo.getLoginResponse().tennisVip.status)
                || "2".equals(userInfo.getLoginResponse().tennisVip.status));
    }

    /**
     * Check if funVip is in renewal status.
     *
     * @return true if the funVip status is "0" or "2"
     */
    public static boolean isFunVipInRenewal() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().funVip != null
                && ("0".equals(userInfo.getLoginResponse().funVip.status)
                || "2".equals(userInfo.getLoginResponse().funVip.status));
    }

    /**
     * Check if sportVip is in renewal status.
     *
     * @return true if the sportVip status is "0" or "2"
     */
    public static boolean isSportVipInRenewal() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().sportVip != null
                && ("0".equals(userInfo.getLoginResponse().sportVip.status)
                || "2".equals(userInfo.getLoginResponse().sportVip.status));
    }

    /**
     * Check if vip is in normal usage status.
     *
     * @return true if the vip status is "0"
     */
    public static boolean isVipNormal() {
        // "0" here is a different state from the "1" that isVipUsableFor requires; activateVip
        // moves a vip from "0" to "1".
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().vip != null
                && "0".equals(userInfo.getLoginResponse().vip.status);
    }

    /**
     * Check if tennisVip is in normal usage status.
     *
     * @return true if the tennisVip status is "0"
     */
    public static boolean isTennisVipNormal() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().tennisVip != null
                && "0".equals(userInfo.getLoginResponse().tennisVip.status);
    }

    /**
     * Check if funVip is in normal usage status.
     *
     * @return true if the funVip status is "0"
     */
    public static boolean isFunVipNormal() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().funVip != null
                && "0".equals(userInfo.getLoginResponse().funVip.status);
    }

    /**
     * Check if sportVip is in normal usage status.
     *
     * @return true if the sportVip status is "0"
     */
    public static boolean isSportVipNormal() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().sportVip != null
                && "0".equals(userInfo.getLoginResponse().sportVip.status);
    }

    /**
     * Check if vip has expired.
     *
     * @return true if the vip status is "2".
     */
    public static boolean isVipExpired() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().vip != null
                && "2".equals(userInfo.getLoginResponse().vip.status);
    }

    /**
     * Check if tennisVip has expired.
     *
     * @return true if the tennisVip status is "2".
     */
    public static boolean isTennisVipExpired() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().tennisVip != null
                && "2".equals(userInfo.getLoginResponse().tennisVip.status);
    }

    /**
     * Check if funVip has expired.
     *
     * @return true if the funVip status is "2".
     */
    public static boolean isFunVipExpired() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().funVip != null
                && "2".equals(userInfo.getLoginResponse().funVip.status);
    }

    /**
     * Check if sportVip has expired.
     *
     * @return true if the sportVip status is "2".
     */
    public static boolean isSportVipExpired() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().sportVip != null
                && "2".equals(userInfo.getLoginResponse().sportVip.status);
    }

    /**
     * Check if vip is being suspended.
     *
     * @return true if the vip status is "3"
     */
    public static boolean isVipSuspended() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().vip != null
                && "3".equals(userInfo.getLoginResponse().vip.status);
    }


    /**
     * Check if tennisVip is being suspended.
     *
     * @return true if the tennisVip status is "3"
     */
    public static boolean isTennisVipSuspended() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse() != null
                && userInfo.getLoginResponse().tennisVip != null
                && "3".equals(userInfo.getLoginResponse().tennisVip.status);
    }

    /**
     * Check if funVip is being suspended.
     *
     * @return true if the funVip status is "3"
     */
    public static boolean isFunVipSuspended() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse() != null
                && userInfo.getLoginResponse().funVip != null
                && "3".equals(userInfo.getLoginResponse().funVip.status);
    }

    /**
     * Check if sportVip is being suspended.
     *
     * @return true if the sportVip status is "3"
     */
    public static boolean isSportVipSuspended() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse() != null
                && userInfo.getLoginResponse().sportVip != null
                && "3".equals(userInfo.getLoginResponse().sportVip.status);
    }

    /**
     * Retrieve vip expired time of current logged user.
     *
     * @return the vip expired time, or null if not logged in or without vip.
     */
    public static String getVipDeadline() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        if (isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().vip != null) {
            return userInfo.getLoginResponse().vip.deadline;
        }
        return null;
    }

    /**
     * Retrieve tennisVip expired time of current logged user.
     *
     * @return the tennisVip expired time, or null if not logged in or without tennisVip.
     */
    public static String getTennisVipDeadline() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        if (isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().tennisVip != null) {
            return userInfo.getLoginResponse().tennisVip.deadline;
        }
        return null;
    }

    /**
     * Retrieve funVip expired time of current logged user.
     *
     * @return the funVip expired time, or null if not logged in or without funVip.
     */
    public static String getFunVipDeadline() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        if (isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().funVip != null) {
            return userInfo.getLoginResponse().funVip.deadline;
        }
        return null;
    }

    /**
     * Retrieve sportVip expired time of current logged user.
     *
     * @return the sportVip expired time, or null if not logged in or without sportVip.
     */
    public static String getSportVipDeadline() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        if (isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().sportVip != null) {
            return userInfo.getLoginResponse().sportVip.deadline;
        }
        return null;
    }


    /**
     * Activate vip for the current logged user.
     * <p>
     * Set vip status to "1" when it is "0" and store the user info.
     */
    public static void activateVip() {
        // Does nothing unless the status is "0". It changes the object returned by getUserInfo in
        // place and then hands it to updateUserInfo. After this the vip passes isVipUsableFor only
        // if its code, type and surplus also match.
        UserInfo userInfo = PassportFacade.getUserInfo();
        if (isVipNormal()) {
            userInfo.getLoginResponse().vip.status = "1";
            PassportFacade.updateUserInfo(userInfo);
        }
    }

    /**
     * Check whether vip or tennisVip carries the code "A00301".
     *
     * @return true if either of them has that code
     */
    public static boolean hasVipCodeA00301() {
        // The main vip is checked before tennisVip; funVip and sportVip are never considered.
        // Logged out gives false.
        UserInfo userInfo = PassportFacade.getUserInfo();
        if (!isUserLoggedIn(userInfo)) {
            return false;
        }
        UserInfo.Vip vip = userInfo.getLoginResponse().vip;
        UserInfo.TennisVip tennisVip = userInfo.getLoginResponse().tennisVip;
        if (vip != null && "A00301".equals(vip.code)) {
            return true;
        }
        return tennisVip != null && "A00301".equals(tennisVip.code);
    }

    /**
     * Returns the raw string, which may be empty; isPositiveNumber treats an empty surplus as
     * positive.
     */
    public static String getSportVipSurplus() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        if (isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().sportVip != null) {
            return userInfo.getLoginResponse().sportVip.surplus;
        }
        return null;
    }


    /**
     * Only the exact string "1" counts as auto renewing.
     */
    public static boolean isSportVipAutoRenew() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                && userInfo.getLoginResponse().sportVip != null
                && "1".equals(userInfo.getLoginResponse().sportVip.autoRenew);
    }


    /**
     * Throws on a null user info, which is why getGender checks for null before calling this.
     */
    private static boolean isUserLoggedIn(UserInfo userInfo) {
        return userInfo.getUserStatus() == UserInfo.USER_STATUS.LOGIN;
    }


    // an empty value counts as positive
    private static boolean isPositiveNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }

        try {
            return Integer.parseInt(str) > 0;
        } catch (Exception ignored) {

        }

        return false;
    }


    /**
     * Special vip, tennisVip type = 7
     */
    public static boolean isTennisSpecialVip() {
        // The && short-circuit ensures tennisVip was non-null in the usability check before v_type
        // is read here, outside the lock.
        UserInfo userInfo = PassportFacade.getUserInfo();

        return isTennisVipUsableFor(userInfo)
                && "7".equals(userInfo.getLoginResponse().tennisVip.v_type);

    }

    /**
     * funVip, type 13
     */
    public static boolean isFunVipType13() {
        UserInfo userInfo = PassportFacade.getUserInfo();

        // The usability check runs first, so funVip is known to be non-null before v_type is read.
        return isFunVipUsableFor(userInfo)
                && "13".equals(userInfo.getLoginResponse().funVip.v_type);

    }


    /**
     * sportVip, type 14
     */
    public static boolean isSportVipType14() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        // The usability check runs first, so sportVip is known to be non-null before v_type is
        // read.
        return isSportVipUsableFor(userInfo)
                && "14".equals(userInfo.getLoginResponse().sportVip.v_type);
    }

    /**
     * Return whether current logged user is gold vip.
     *
     * @return true if that gold vip is recognized, false otherwise
     */
    public static boolean isGoldVip() {
        UserInfo userInfo = PassportFacade.getUserInfo();

        return isVipUsableFor(userInfo)
                && "3".equals(userInfo.getLoginResponse().vip.v_type);

    }

    /**
     * Return whether current logged user is diamond vip.
     *
     * @return true if that diamond vip is recognized, false otherwise
     */
    public static boolean isDiamondVip() {
        UserInfo userInfo = PassportFacade.getUserInfo();

        return isVipUsableFor(userInfo)
                && "4".equals(userInfo.getLoginResponse().vip.v_type);
    }

    /**
     * Return whether current logged user is super vip.
     *
     * @return true if that super vip is recognized, false otherwise
     */
    public static boolean isSuperVip() {
        UserInfo userInfo = PassportFacade.getUserInfo();

        return isVipUsableFor(userInfo)
                && "16".equals(userInfo.getLoginResponse().vip.v_type);
    }


    public static boolean isStandardVip() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        // Accepts v_type "1" or "6", so every premium vip (see isPremiumVip) is also standard.
        return isVipUsableFor(userInfo)
                && ("1".equals(userInfo.getLoginResponse().vip.v_type)
                || "6".equals(userInfo.getLoginResponse().vip.v_type));
    }

    public static boolean isPremiumVip() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isVipUsableFor(userInfo)
                && "6".equals(userInfo.getLoginResponse().vip.v_type);
    }

    public static boolean isNotPremiumVip() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        // False when the vip is not usable at all, so this is not the negation of isPremiumVip.
        return isVipUsableFor(userInfo)
                && !"6".equals(userInfo.getLoginResponse().vip.v_type);
    }

    /**
     * Returns "" rather than null when logged out or when no gender is set, unlike the other
     * getters.
     */
    public static String getGender() {

        UserInfo userInfo = PassportFacade.getUserInfo();

        if (userInfo != null && isUserLoggedIn(userInfo)) {
            UserInfo.LoginResponse response = userInfo.getLoginResponse();
            if (response != null && response.gender != null) {
                return response.gender;
            }
            return "";
        }
        return "";
    }


    /**
     * Reads from the general preference file, not the per-user name from getSharedPreferencesName;
     * defaults to "".
     */
    public static String getFingerUserId() {
        return PassportFacade.getUiHandler()
                .getString("KEY_FINGER_USER_ID", "", "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static String getFingerPhoneNum() {
        return PassportFacade.getUiHandler()
                .getString("KEY_FINGER_PHONE_NUM", "", "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Get a shared preference name for current logged user.
     *
     * @return a shared preference name for current logged user, or general preference name
     * if not logged in.
     */
    public static String getSharedPreferencesName() {
        // For example, user id "123" gives "com.iqiyi.passportsdk.SharedPreferences123".
        return PassportFacade.isLoggedIn()
                ? "com.iqiyi.passportsdk.SharedPreferences" + getUserId2()
                : "com.iqiyi.passportsdk.SharedPreferences";
    }


    /**
     * Action 0 leaves out the action parameter; any other value is appended, so action 2 adds
     * "&action=2". Code_type is always 0. The token is appended unencoded, and code goes to the
     * signer rather than into the query. The setting feeds.net.host points the passport server at
     * another one, such as a server on this machine.
     */
    public static Uri buildQrLoginUri(String code, String token, int action) {
        StringBuilder builder = new StringBuilder(System.getProperty("feeds.net.host", "https://passport.video.example") + "/apis/qrcode/token_login.action");
        builder.append("?agenttype=")
                .append(PassportFacade.getPassportConfig().getAgentType())
                .append("&Code_type=0")
                .append("&token=")
                .append(token);

        if (action != 0) {
            builder.append("&action=").append(action);
        }

        return PassportRsaEncryptor.buildQrCodeUri(builder.toString(), code);
    }


    public static String getCookieQencry() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo)
                ? userInfo.getLoginResponse().cookie_qencry
                : null;
    }


    /**
     * All four variants delegate to the same call and return identical results for the same
     * argument.
     */
    public static String getEncodedFlag(boolean permit) {
        return PassportRsaEncryptor.buildCaptchaUrl(permit);
    }

    @Deprecated
    public static String getEncodedFlagCompat(boolean permit) {
        return PassportRsaEncryptor.buildCaptchaUrl(permit);
    }

    @Deprecated
    public static String getEncodedFlagLegacy(boolean permit) {
        return PassportRsaEncryptor.buildCaptchaUrl(permit);
    }

    public static String getEncodedFlagValue(boolean permit) {
        return PassportRsaEncryptor.buildCaptchaUrl(permit);
    }

    // The account pages and the passport module read the user state by these names.
    public static String getAuthCookie() {
        return PassportFacade.isLoggedIn() ? PassportFacade.getUserInfo().getAuth() : null;
    }

    public static String getEncodedFlagText(boolean permit) {
        return getEncodedFlag(permit);
    }

    public static String getEncodedFlagV2(boolean permit) {
        return getEncodedFlag(permit);
    }

    public static String getEncodedFlagValueV2(boolean permit) {
        return getEncodedFlagValue(permit);
    }

    /** Seconds until the vip expires, as the server sent it in the vip's surplus. */
    public static String getExpiredSecs() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo) && userInfo.getLoginResponse().vip != null
                ? userInfo.getLoginResponse().vip.surplus : null;
    }

    public static String getExpires() {
        return getVipDeadline();
    }

    /** The bind type the server sent with the user. */
    public static String getExtraUserState() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo) ? userInfo.getLoginResponse().bind_type : null;
    }

    /** The phone of the last account that logged in on this device, kept after logout. */
    public static String getLastLoginPhone() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return userInfo == null ? null : userInfo.getUserPhoneNum();
    }

    public static String getPageUrl() {
        return LoginSession.getInstance().getPageUrl();
    }

    public static int getRetryCount() {
        return LoginSession.getInstance().getRetryCount();
    }

    public static boolean isAccountVerified() {
        return getSecurityStatus() == 1;
    }

    public static boolean isLoginProtected() {
        return getSecurityStatus() == 2;
    }

    public static boolean isRealNameVerified() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo) && !TextUtils.isEmpty(userInfo.getLoginResponse().real_name);
    }

    /** Binding a phone goes through the H5 page when the server gives its address. */
    public static boolean isBindPhoneByH5() {
        return !TextUtils.isEmpty(getBindPhoneUrl());
    }

    public static boolean isVipAutoRenew() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo) && userInfo.getLoginResponse().vip != null
                && "1".equals(userInfo.getLoginResponse().vip.autoRenew);
    }

    public static boolean isTennisVipAutoRenew() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo) && userInfo.getLoginResponse().tennisVip != null
                && "1".equals(userInfo.getLoginResponse().tennisVip.autoRenew);
    }

    public static boolean isFunVipAutoRenew() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isUserLoggedIn(userInfo) && userInfo.getLoginResponse().funVip != null
                && "1".equals(userInfo.getLoginResponse().funVip.autoRenew);
    }

    public static boolean isSpecialVip() {
        return isTennisSpecialVip();
    }

    /** Student vip, vip type 4. */
    public static boolean isStudentVip() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        return isVipUsableFor(userInfo) && "4".equals(userInfo.getLoginResponse().vip.v_type);
    }

    public static void resetUserState() {
        setSecurityStatus(0);
    }

    public static void setVerifyState(int state) {
        setSecurityStatus(state);
    }

    public static void saveLastLoginType(int type) {
        LoginConfig.setLastLoginType(String.valueOf(type));
    }

    public static void setLastLoginWay(int way) {
        LoginConfig.setLastLoginWay(String.valueOf(way));
    }
}
