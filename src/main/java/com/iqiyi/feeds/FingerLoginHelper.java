/*
 * Decides whether fingerprint login or payment may be offered, and forwards the finger login steps
 * to LoginFlowManager. checkFingerSupport combines the sdkLogin finger switch, a stored per-mode
 * switch, Android hardware and permission checks, and the stored FIDO and keystore flags. Along
 * the way it writes LoginFlowManager's verify flag; the request helpers then read that flag to
 * choose dataType 1 when it is set and 2 otherwise. Failed hardware checks also clear the stored
 * FIDO, keystore and check-time values and send a pingback with a failure code. A few booleans are
 * kept in the passport SharedPreferences file through the UI handler.
 */
package com.iqiyi.feeds;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

/**
 * 指纹登录相关逻辑的辅助类
 * */
public class FingerLoginHelper {

    /**
     * isFingerEnabled runs first because it refreshes the verify flag that the next line reads.
     * When finger login is off, the listener gets onFailure with a null code and
     * "finger_enable_false" as the message.
     */
    public static void verifyAndLogin(final PassportResultListener callback) {
        boolean enabled = isFingerEnabled();
        boolean isNewUser = LoginFlowManager.getInstance().getVerifyFlag();

        if (enabled) {
            int dataType = isNewUser ? 1 : 2;

            LoginFlowManager.getInstance().requestFidoRegister(dataType, callback);
        } else if (callback != null) {
            callback.onFailure(null, "finger_enable_false");
        }
    }

    /**
     * Reports through onFailure, passing authCookie and uid as its code and message arguments; a
     * null listener is skipped.
     */
    private static void notifyCallback(PassportResultListener callback, String authCookie, String uid) {
        if (callback != null) {
            callback.onFailure(authCookie, uid);
        }
    }

    /**
     * loginType 2 always sends dataType 1, and any other type follows the verify flag; for
     * example, flag false with loginType 1 gives dataType 2.
     */
    public static void loginWithFingerType(String tokenJson, int loginType, final PassportResultListener callback) {
        boolean isNew = LoginFlowManager.getInstance().getVerifyFlag();
        int dataType = isNew ? 1 : 2;

        if (loginType == 2) {
            dataType = 1;
        }

        int i = dataType;

        LoginFlowManager.getInstance().checkVerifyCode(i, tokenJson, loginType, callback);
    }

    /**
     * With the verify flag unset, the listener gets onFailure with two empty strings and no
     * request is made.
     */
    public static void loginWithUid(String uid, final PassportResultListener callback) {
        if (!LoginFlowManager.getInstance().getVerifyFlag()) {
            notifyCallback(callback, "", "");
            return;
        }

        LoginFlowManager.getInstance().verifyFidoStatus(uid, 1, 2, callback);
    }

    public static void verifyFingerForUser(String uid, String phone, final PassportResultListener callback) {
        boolean isNew = LoginFlowManager.getInstance().getVerifyFlag();

        int dataType = isNew ? 1 : 2;

        LoginFlowManager.getInstance().requestFidoLogin(uid, phone, dataType, callback);
    }

    /**
     * Stored in the passport SharedPreferences file; isAlreadyRegistered reads it back with a
     * default of false.
     */
    public static void setAlreadyRegistered(boolean registered) {
        PassportFacade.getUiHandler().saveBoolean("KEY_FINGER_ALREADY_REGISTER", registered, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Checks the login mode. Besides returning the result, this updates the verify flag and may
     * clear the stored finger state and send pingbacks.
     */
    public static boolean isFingerEnabled() {
        return checkFingerSupport(true);
    }

    public static void bindFingerLogin(String tokenJson, final PassportResultListener callback) {
        boolean isNew = LoginFlowManager.getInstance().getVerifyFlag();

        int dataType = isNew ? 1 : 2;

        LoginFlowManager.getInstance().verifyFidoDefault(tokenJson, dataType, callback);
    }

    public static void bindFingerWithPhone(String token, String phone, final PassportResultListener callback) {
        boolean isNew = LoginFlowManager.getInstance().getVerifyFlag();

        int dataType = isNew ? 1 : 2;

        String extraData = UserStateUtils.getFingerUserId();

        LoginFlowManager.getInstance().requestFidoAuth(token, extraData, dataType, phone, callback);
    }

    public static void setAutoShowDialog(boolean autoShow) {
        PassportFacade.getUiHandler().saveBoolean("FINGER_AUTO_SHOW_DIALOG", autoShow, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Requires a logged-in user with a non-empty user id and phone, then checks the payment mode.
     * When payment is not supported, a task posted to the UI handler re-checks the login mode and,
     * if that is off too, runs checkAndRefreshFinger. The value returned here does not wait for
     * that task.
     */
    public static boolean isFingerSupported() {
        if (!PassportFacade.isLoggedIn()) {
            PassportLog.log("FingerSDKLoginHelper-->", " user is logout, so return");

            return false;
        }

        if (PassportSdkUtils.isEmpty(UserStateUtils.getUserId2())) {
            PassportLog.log("FingerSDKLoginHelper-->", "user uerId is empty, so return");

            return false;
        }

        if (PassportSdkUtils.isEmpty(UserStateUtils.getPhone())) {
            PassportLog.log("FingerSDKLoginHelper-->", "user phone is empty , so return");

            return false;
        }

        boolean result = checkFingerSupport(false);
        if (!result) {
            PassportFacade.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (!isFingerEnabled()) {
                        checkAndRefreshFinger();
                    }
                }
            });
        }

        PassportLog.log("FingerSDKLoginHelper-->", "user support fido result : " + result);

        return result;
    }

    /**
     * 用于指纹验证界面, 判断是否跳转去指纹验证界面
     */
    public static boolean isFingerLoginAvailable() {
        boolean enabled = isFingerEnabled();

        boolean phoneEmpty = PassportSdkUtils.isEmpty(UserStateUtils.getPhone());

        return enabled && !phoneEmpty;
    }

    /**
     * loginOrPay true checks finger login; false checks finger payment. The checks run in order
     * and stop at the first one that fails, so a false sdkLogin switch skips the hardware check
     * and its side effects. Payment needs the stored FIDO flag, while login also accepts the
     * keystore flag; for example, FIDO false and keystore true gives login true but payment false.
     * Once the hardware check passes, the verify flag is set to the FIDO value in both modes.
     */
    private static boolean checkFingerSupport(boolean loginOrPay) {
        if (!PassportFacade.getNetworkModule().sdkLogin().isFingerEnabled()) {
            PassportLog.log("FingerSDKLoginHelper-->", "figner login enable is false");

            return false;
        }

        if (loginOrPay) {//指纹登录
            if (!LoginSpStore.isFingerLoginEnabled()) {
                PassportLog.log("FingerSDKLoginHelper-->", "finger login switch is off");

                return false;
            }
        } else {//指纹支付
            if (!LoginSpStore.isFidoPaySwitch()) {
                PassportLog.log("FingerSDKLoginHelper-->", " finger pay switch is off");

                return false;
            }
        }

        boolean result = checkFingerHardware();
        if (!result) {
            PassportLog.log("FingerSDKLoginHelper-->", "phone not support finger");

            return false;
        }

        boolean fidoLogin = LoginSpStore.isFidoLogin();

        if (!loginOrPay) {
            LoginFlowManager.getInstance().setVerifyFlag(fidoLogin);

            return fidoLogin;
        }

        boolean keystoreLogin = LoginSpStore.isKeystoreLogin();

        LoginFlowManager.getInstance().setVerifyFlag(!fidoLogin ? false : true);

        return fidoLogin || keystoreLogin;
    }

    /**
     * The hardware, plugin, root-state and stored-login-switch checks run in that order, and each
     * failure disables finger login. Only when all pass does the weekly throttle decide whether to
     * call queryFingerprintSupport.
     */
    public static void checkAndRefreshFinger() {
        if (!checkFingerHardware()) {
            PassportLog.log("FingerSDKLoginHelper-->", "phone not support finger");
            return;
        }

        if (!PassportFacade.getNetworkModule().sdkLogin().isPluginInstalled()) {//检测是否安装了passport插件
            long lastInstalledTime = LoginSpStore.getFingerLastInstalledTime();
            // The first miss only records the time. The pingback is sent on later checks once more
            // than 604,800,000 ms (7 days) have passed, and then on every later check, since the
            // stored time is not updated.
            if (lastInstalledTime == 0) {
                LoginSpStore.setFingerLastInstalledTime(System.currentTimeMillis());
            } else {
                long timeOutTime = 7 * 24 * 60 * 60 * 1000L;//超过7天仍未安装插件, 发送 pingback
                if ((System.currentTimeMillis() - lastInstalledTime) > timeOutTime) {
                    LoginPingback.sendFingerprintFailDefault("2");
                }
            }

            disableFingerLogin();

            PassportLog.log("FingerSDKLoginHelper-->", "finger_login_disable bacause of Passport plugin not installed");

            return;
        }

        if (PassportSdkUtils.isRooted()) {
            disableFingerLogin();

            LoginPingback.sendFingerprintFailDefault("4");

            PassportLog.log("FingerSDKLoginHelper-->", "root device cant open finger login");

            return;
        }//root

        if (!LoginSpStore.isFingerLoginEnabled()) {
            disableFingerLogin();

            LoginPingback.sendFingerprintFailDefault("6");

            PassportLog.log("FingerSDKLoginHelper-->", "finger_login_enable switch off");

            return;
        }

        long lastCheckTime = LoginSpStore.getCheckFingerTime();

        // Computed in int: 604,800,000 ms fits below Integer.MAX_VALUE. A check time of 0, as
        // written by disableFingerLogin, makes diff the whole current time, so the query runs
        // then.
        long TIME_DIFF = 24 * 60 * 60 * 1000 * 7;//一周只检查一次

        long diff = System.currentTimeMillis() - lastCheckTime;

        if (diff < TIME_DIFF) {
            PassportLog.log("FingerSDKLoginHelper-->", "check time is in 7 * 24 hours, so not check again");

            return;
        }

        LoginFlowManager.getInstance().queryFingerprintSupport();
    }

    /**
     * True only when both the remembered finger user id and the phone number are non-empty.
     */
    public static boolean hasLastUser() {
        if (TextUtils.isEmpty(UserStateUtils.getFingerUserId())) {
            PassportLog.log("FingerSDKLoginHelper-->", "uid is null , so return");

            return false;
        }

        if (TextUtils.isEmpty(UserStateUtils.getFingerPhoneNum())) {
            PassportLog.log("FingerSDKLoginHelper-->", "lastUserPhoneNum is null , so return");

            return false;
        }

        PassportLog.log("FingerSDKLoginHelper-->", "lastUser uid and phoneNum is valiable");

        return true;
    }

    /**
     * Adds two checks to those of hasLastUser: finger login must be enabled, and the stored
     * already-registered flag must be true. The first failing check is logged and stops the rest.
     */
    public static boolean canRequestFingerLogin() {
        if (!isFingerEnabled()) {
            PassportLog.log("FingerSDKLoginHelper-->", "requestFingerLogin not enable ");

            return false;
        }

        if (TextUtils.isEmpty(UserStateUtils.getFingerUserId())) {
            PassportLog.log("FingerSDKLoginHelper-->", "uid is null , so return");

            return false;
        }

        if (TextUtils.isEmpty(UserStateUtils.getFingerPhoneNum())) {
            PassportLog.log("FingerSDKLoginHelper-->", "lastUserPhoneNum is null , so return");

            return false;
        }

        boolean isAlreadyRegistered = isAlreadyRegistered();

        if (!isAlreadyRegistered) {
            PassportLog.log("FingerSDKLoginHelper-->", "current finger is not useful");

            return false;
        }

        return true;
    }

    public static boolean isAlreadyRegistered() {
        return PassportFacade.getUiHandler().getBoolean("KEY_FINGER_ALREADY_REGISTER", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Defaults to true, so this reads true until setAutoShowDialog(false) is stored.
     */
    public static boolean isAutoShowDialog() {
        return PassportFacade.getUiHandler().getBoolean("FINGER_AUTO_SHOW_DIALOG", true, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * FingerprintManager was added in API 23, so below Android 6.0 the method stops before
     * touching it. Each try block swallows any exception, including one from a null manager, and
     * leaves its flag false. The pingback reports missing hardware in preference to a missing
     * fingerprint, and any failure disables finger login.
     */
    private static boolean checkFingerHardware() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            disableFingerLogin();

            LoginPingback.sendFingerprintFailDefault("0");

            PassportLog.log("FingerSDKLoginHelper-->", "finger_login_disable because of version < 6.0");

            return false;
        }

        Context appContext = PassportFacade.getAppContext();
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.USE_FINGERPRINT)
                != PackageManager.PERMISSION_GRANTED) {

            disableFingerLogin();

            LoginPingback.sendFingerprintFailDefault("5");

            PassportLog.log("FingerSDKLoginHelper-->", "finger_login_disable because of no permission");

            return false;
        }


        FingerprintManager mFingerprintManager =
                (FingerprintManager) appContext.getSystemService(Context.FINGERPRINT_SERVICE);

        boolean isHardwareDetected = false;

        try {
            isHardwareDetected = mFingerprintManager.isHardwareDetected();
        } catch (Exception e) {
            PassportLog.log("FingerSDKLoginHelper-->", e.getMessage());
        }

        boolean hasEnrolledFingerprints = false;

        try {
            hasEnrolledFingerprints = mFingerprintManager.hasEnrolledFingerprints();//设备上是否有录入的指纹
        } catch (Exception e) {
            PassportLog.log("FingerSDKLoginHelper-->", e.getMessage());
        }

        if (!isHardwareDetected) {//设备上是否支持指纹功能
            LoginPingback.sendFingerprintFailDefault("3");
        } else if (!hasEnrolledFingerprints) {
            LoginPingback.sendFingerprintFailDefault("7");
        }

        if (isHardwareDetected && hasEnrolledFingerprints) {
            return true;
        }

        disableFingerLogin();

        PassportLog.log("FingerSDKLoginHelper-->", "finger_login_disable because of phone dont has finger hardware or not has a finger");

        return false;
    }

    /**
     * Resetting the check time to 0 lets the next checkAndRefreshFinger skip the weekly wait.
     */
    private static void disableFingerLogin() {
        LoginSpStore.setFidoLogin(false);
        LoginSpStore.setKeystoreLogin(false);
        LoginSpStore.setCheckFingerTime(0);//将标志置为初始值
    }

    // LoginHelper calls the finger steps above by these names.
    /** Logs the last finger user in with the fingerprint's UAF response (and the SMS code when one was asked). */
    public static void loginWithUaf(String uid, String uafResponse, PassportResultListener callback) {
        // Passes uafResponse as bindFingerWithPhone's token and uid as its phone argument.
        bindFingerWithPhone(uafResponse, uid, callback);
    }

    /** Asks the server for the fingerprint request that turns finger login on (the SMS code when one was asked). */
    public static void registerWithUid(String phone, PassportResultListener callback) {
        // phone is passed on as bindFingerLogin's tokenJson.
        bindFingerLogin(phone, callback);
    }

    public static boolean isFingerLoginOpen() {
        // Same result and side effects as isFingerLoginAvailable.
        return isFingerLoginAvailable();
    }
}
