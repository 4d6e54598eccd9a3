/*
 * Drives the passport's login and fingerprint flows for account pages: login through another app's
 * session, guiding fingerprint registration after login, verifying a fingerprint to log in, and
 * opening fingerprint login, with SMS code and captcha fallbacks. Most fingerprint steps ask
 * SdkLoginRequests for a result using LoginFlowManager's uafRequest and verify flag, then read the
 * returned string three ways: empty fails, "cancel" cancels, and anything else is a uafResponse,
 * usually sent on as the JSON object {"uafResponse": data}. Outcomes reach callers through
 * LoginSession's login callback, a local broadcast, or by finishing the activity. The one-argument
 * notifyFingerResult reports success and the two-argument one reports failure. SmsCodeCallback
 * turns SMS send states into page jumps, dialogs and captcha pages.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * LoginHelper provide finger related wrapper function.
 */
public class LoginHelper {
    /** The pay pages' login: the account screen's login page. */
    public static void login(Activity activity) {
        PassportPageUtils.toLogin(activity);
    }

    public static void toLogin(Activity activity) {
        login(activity);
    }

    public static void login(final PassportResultListener listener) {
        // Fails at once with an empty code when already logged in, or when the interflow check
        // says it is unsupported. Otherwise it asks the other app for its user info, then for an
        // opt key, and fetches the user with that key, forwarding the last result unchanged.
        if (!PassportFacade.isLoggedIn()) {
            if (InterflowSdk.isInterflowSupported(PassportFacade.getAppContext())) {
                InterflowSdk.getIqiyiUserInfo(new InterflowInfoCallback() {
                    @Override
                    public void onFailure() {
                        if (listener != null) {
                            listener.onFailure("", "");
                        }
                    }

                    @Override
                    public void onSuccess(Bundle data) {
                        // When the other app reports no logged-in user the flow stops here and
                        // listener receives no call.
                        if (data.getBoolean("KEY_INFO_ISLOGIN")) {
                            InterflowSdk.requestInterflowLogin(new OptKeyCallback() {
                                @Override
                                public void onFailure() {
                                    if (listener != null) {
                                        listener.onFailure("", "");
                                    }
                                }

                                @Override
                                public void onSuccess(String opt) {
                                    // The opt key from the other app is exchanged for this app's
                                    // user info, and only this step can report cancel.
                                    InterflowApi.fetchUserInfo(opt, new PassportResultListener() {

                                        @Override
                                        public void onSuccess() {
                                            if (listener != null) {
                                                listener.onSuccess();
                                            }
                                        }

                                        @Override
                                        public void onFailure(String code, String msg) {
                                            if (listener != null) {
                                                listener.onFailure(code, msg);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                            if (listener != null) {
                                                listener.onCancel();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            } else if (listener != null) {
                listener.onFailure("", "不支持iqiyi登录");
            }
        } else if (listener != null) {
            listener.onFailure("", "已经登录");
        }
    }

    public static void guideFingerRegister(Activity activity) {
        guideFingerRegister(activity, true);
    }

    /**
     * 登录成功后,引导指纹注册
     */
    public static void guideFingerRegister(Activity activity, boolean finish) {
        // The checks run in order: a pending finger login from the caller's action wins, then
        // device availability. Either one just finishes the caller (when finish is true) without
        // showing a guide.
        if (needFingerLogin(activity)) {
            finishActivityIf(activity, finish);
            PassportLog.log("FingerLoginHelper ", "login has callback so not register finger");
            return;
        }
        if (!FingerLoginHelper.isFingerLoginAvailable()) {
            finishActivityIf(activity, finish);
            PassportLog.log("FingerLoginHelper ", "login not macth finger, so not guide");
            return;
        }
        // The guide page is started before the caller finishes, so the launch still comes from a
        // live activity.
        FingerLoginActivity.startAction(activity, FingerLoginActivity.ACTION_GUIDE_REGISTER);
        finishActivityIf(activity, finish);
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered with it in this process
     * hear the result under KEY_FINGER_RESULT.
     */
    public static void broadcastFingerResult(Context context, String resultCode) {
        Intent intent = new Intent();
        intent.setAction("IPassport.BroadCast.Finger.Register");
        intent.putExtra("KEY_FINGER_RESULT", resultCode);
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(intent);
    }

    /**
     * Goes through startFingerGuide with isRegister false, so a successful fingerprint check opens
     * the SMS verify page rather than verifyFingerLogin.
     */
    public static void startFingerLogin(AccountBaseActivity activity) {
        startFingerGuide(activity, false);
    }

    public static void verifyFingerLogin(AccountBaseActivity activity, String phoneNumber) {
        // Setting the auto-show flag makes canShowFingerDialog return false afterwards, so
        // startFingerGuide(activity, boolean) will not start a second check.
        FingerLoginHelper.setAutoShowDialog(true);
        final LoginFlowManager loginManager = LoginFlowManager.getInstance();
        SdkLoginRequests.requestSdkLoginWithFlag(
                LoginFlowManager.getInstance().getUafRequest(),
                LoginFlowManager.getInstance().getVerifyFlag(),
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // For empty data the method dismisses the loading bar and toasts the
                        // failure, then falls through to the shared cancel pingback and
                        // dismissFingerDialog below.
                        if (PassportSdkUtils.isNullOrNullString(data)) {
                            activity.dismissLoadingBar();
                            PassportFacade.getUiHandler().showToast(activity, R.string.psdk_finger_auth_failed);
                        } else if (!"cancel".equals(data)) {
                            LoginFlowManager.getInstance().setExtraData(data);
                            if (loginManager.isNeedVerify()) {
                                LoginPingback.sendSeatPingback("get_sms", "sms_fingerchack");
                                sendSmsCode(activity, phoneNumber, 33, "");
                            } else {
                                sendVerifyCode(activity, data, "");
                            }
                            return;
                        } else {
                            activity.dismissLoadingBar();
                            LoginPingback.sendSeatPingback("psprt_cncl", "check_finger");
                        }
                        LoginPingback.sendSeatPingback("psprt_cncl", "finger_login");
                        dismissFingerDialog(activity);
                    }
                });
    }

    /**
     * This overload sets notifyOnFailure, so SMS failures also reach LoginSession's callback and
     * bizType 32 uses page action 130; the tag is empty.
     */
    private static void sendSmsCode(AccountBaseActivity activity, String phoneNumber, int bizType) {
        String areaCode = UserStateUtils.getAreaCode();
        LoginFlowManager.getInstance().sendPhoneCode(bizType, phoneNumber, areaCode,
                new SmsCodeCallback(activity, phoneNumber, areaCode, bizType, true, ""));
    }

    /**
     * Same send, but failures stay local (notifyOnFailure false), and the given tag labels the
     * pingbacks and dialogs.
     */
    private static void sendSmsCode(AccountBaseActivity activity, String phoneNumber, int bizType, String tag) {
        String areaCode = UserStateUtils.getAreaCode();
        LoginFlowManager.getInstance().sendPhoneCode(bizType, phoneNumber, areaCode,
                new SmsCodeCallback(activity, phoneNumber, areaCode, bizType, tag));
    }

    /**
     * extra goes to sendPhoneCodeWithExtra along with the phone and the stored area code, and
     * SmsCodeCallback keeps notifyOnFailure false.
     */
    public static void requestSmsCode(AccountBaseActivity activity, String phoneNumber, String extra,
                                      int bizType, String tag) {
        String areaCode = UserStateUtils.getAreaCode();
        LoginFlowManager.getInstance().sendPhoneCodeWithExtra(bizType, phoneNumber, areaCode, extra,
                new SmsCodeCallback(activity, phoneNumber, areaCode, bizType, tag));
    }

    /** The SMS code of a finger or verify step (bizType 32 or 33), sent with the captcha token. */
    public static void sendVerifyCode(AccountBaseActivity activity, String phoneNumber, String token, int bizType, String tag) {
        requestSmsCode(activity, phoneNumber, token, bizType, tag);
    }

    /**
     * use finger login account.
     *
     * @param activity AccountBaseActivity
     */
    public static void verifyFingerAuth(final AccountBaseActivity activity, final String uid,
                                        final BaseResnsFragment parent,
                                        final ReceiveSmsHandler handler) {
        // The result of loginWithUid picks the path. Success runs the SDK fingerprint step and
        // opens fingerprint login, and P01100 falls back to an SMS code. P00405 with a verify-code
        // page shows the error in place, and any other outcome finishes the activity and reports
        // failure.
        FingerLoginHelper.loginWithUid(uid, new PassportResultListener() {
            @Override
            public void onSuccess() {
                SdkLoginRequests.requestSdkLoginAlt(LoginFlowManager.getInstance().getUafRequest(),
                        LoginFlowManager.getInstance().getVerifyFlag(), new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                // Empty data and "cancel" both finish the activity and report
                                // failure; the cancel case passes "cancel" as code and message so
                                // the caller can tell the two apart.
                                if (PassportSdkUtils.isNullOrNullString(data)) {
                                    activity.finish();
                                    notifyFingerResult("", "");
                                } else if (!"cancel".equals(data)) {
                                    openFingerWithUaf(activity, data);
                                } else {
                                    LoginPingback.sendSeatPingback("psprt_cncl", "check_finger");
                                    activity.finish();
                                    notifyFingerResult("cancel", "cancel");
                                }
                            }
                        });
            }

            @Override
            public void onFailure(String code, String message) {
                if ("P01100".equals(code)) {
                    String phoneNum = UserStateUtils.getPhone();
                    LoginPingback.sendSeatPingback("get_sms", "sms_fingerchack");
                    // The SMS goes to the phone saved in the user state with bizType 32 and
                    // notifies LoginSession on failure.
                    sendSmsCode(activity, phoneNum, 32);
                } else if ("P00405".equals(code)
                        && parent instanceof PhoneVerifyCodeFragment && handler != null) {
                    activity.dismissLoadingBar();
                    PhoneVerifyCodeFragment fragment = (PhoneVerifyCodeFragment) parent;
                    // The page's handler gets message 2 and the fragment shows the error. Unlike
                    // the other failures, the activity stays open here.
                    handler.sendEmptyMessage(2);
                    fragment.showVerifyError(message, code);
                } else {
                    activity.dismissLoadingBar();
                    activity.finish();
                    notifyFingerResult(code, message);
                }
            }

            @Override
            public void onCancel() {
                activity.finish();
                notifyFingerResult("", "");
            }
        });
    }

    /**
     * phoneNumber is passed as the uid. With no parent or handler, P00405 takes the generic
     * finish-and-report branch.
     */
    public static void verifyFingerAuth(AccountBaseActivity activity, String phoneNumber) {
        verifyFingerAuth(activity, phoneNumber, null, null);
    }

    /**
     * With no parent or handler, a P00405 result here shows the generic dialog instead of an
     * in-page error.
     */
    public static void sendVerifyCode(AccountBaseActivity activity, String uafResponse, String uid) {
        sendVerifyCode(activity, uafResponse, uid, null, null);
    }

    /**
     * Logs in with the fingerprint's uafResponse.
     */
    public static void sendVerifyCode(final AccountBaseActivity activity, String uafResponse, String uid,
                                      final BaseResnsFragment parent,
                                      final ReceiveSmsHandler handler) {
        // Example: the uafResponse abc becomes the JSON text {"uafResponse":"abc"}; JSONObject
        // escapes any quotes inside the value.
        Map<String, String> map = new HashMap<>();
        map.put("uafResponse", uafResponse);
        FingerLoginHelper.loginWithUaf(uid, new JSONObject(map).toString(), new PassportResultListener() {
            @Override
            public void onSuccess() {
                // On success the flow marks fingerprint as registered and finishes the activity;
                // no LoginSession callback is made on this path.
                LoginPingback.sendSeatPingback("", "finger_login0k");
                LoginTracker.track(FingerLoginActivity.TAG);
                FingerLoginHelper.setAlreadyRegistered(true);
                activity.dismissLoadingBar();
                activity.finish();
                PassportLog.log("FingerLoginHelper ", "login by finger success");
            }

            @Override
            public void onFailure(String code, String msg) {
                activity.dismissLoadingBar();
                // P00908 opens the account-guard dialog and nothing else, so the activity is not
                // finished.
                if ("P00908".equals(code)) {
                    DialogHelper.showAccountGuardDialog(activity, msg, "accguard_unprodevlogin");
                } else {
                    if ("P00405".equals(code)
                            && parent instanceof PhoneVerifyCodeFragment && handler != null) {
                        PhoneVerifyCodeFragment fragment = (PhoneVerifyCodeFragment) parent;
                        handler.sendEmptyMessage(2);
                        fragment.showVerifyError(msg, code);
                        return;
                    }
                    // Other failures show a dialog and call dismissFingerDialog only after that
                    // dialog is closed.
                    DialogHelper.showUnprodevDialog(activity, msg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dismissFingerDialog(activity);
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                activity.dismissLoadingBar();
                PassportFacade.getUiHandler().showToast(activity, R.string.psdk_tips_network_fail_and_try);
                dismissFingerDialog(activity);
            }
        });
    }

    /**
     * Opens fingerprint login with type 2 (setFingerWithUaf uses 1) and reports through
     * LoginSession: onSuccess("success") on success and onFailure otherwise. The activity is
     * finished in all three outcomes, after the dialog in the failure case.
     */
    private static void openFingerWithUaf(final AccountBaseActivity activity, String data) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        Map<String, String> map = new HashMap<>();
        map.put("uafResponse", data);
        FingerLoginHelper.loginWithFingerType(new JSONObject(map).toString(), 2, new PassportResultListener() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                LoginPingback.sendSeatPingback("", "open_fingerok");
                String msg = activity.getString(R.string.psdk_finger_set_success);
                PassportFacade.getUiHandler().showToast(activity, msg);
                notifyFingerResult("success");
                activity.finish();
            }

            @Override
            public void onFailure(final String code, final String msg) {
                activity.dismissLoadingBar();
                DialogHelper.showUnprodevDialog(activity, msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        notifyFingerResult(code, msg);
                        activity.finish();
                    }
                });
            }

            @Override
            public void onCancel() {
                activity.dismissLoadingBar();
                notifyFingerResult("", "");
                PassportFacade.getUiHandler().showToast(activity, R.string.psdk_tips_network_fail_and_try);
                activity.finish();
            }
        });
    }

    /**
     * This is the failure side of the LoginSession callback; when no callback is registered, the
     * result is dropped.
     */
    private static void notifyFingerResult(String code, String msg) {
        LoginSession.LoginCallback loginCallback = LoginSession.getInstance().getLoginCallback();
        if (loginCallback != null) {
            loginCallback.onFailure(code, msg);
        }
    }

    /**
     * [注册]调用指纹接口，开通指纹
     *
     * @param parent P00405短信接流程中具体的包含短信接收框的fragment
     * @param handler P00405短信接收
     */
    public static void setupFinger(final AccountBaseActivity activity, String phoneNum,
                                   final BaseResnsFragment parent,
                                   final ReceiveSmsHandler handler) {
        FingerLoginHelper.registerWithUid(phoneNum, new PassportResultListener() {
            @Override
            public void onSuccess() {
                // Nothing on this success path reports to LoginSession. Empty or cancelled data
                // just finishes the activity, and a real response leaves finishing to
                // setFingerWithUaf.
                activity.dismissLoadingBar();
                SdkLoginRequests.requestSdkLoginAlt(
                        LoginFlowManager.getInstance().getUafRequest(),
                        LoginFlowManager.getInstance().getVerifyFlag(),
                        new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                if (PassportSdkUtils.isNullOrNullString(data)) {
                                    activity.dismissLoadingBar();
                                    PassportFacade.getUiHandler().showToast(activity, R.string.psdk_finger_set_failed);
                                } else if (!"cancel".equals(data)) {
                                    setFingerWithUaf(activity, data);
                                    return;
                                } else {
                                    LoginPingback.sendSeatPingback("psprt_cncl", "check_finger");
                                    activity.dismissLoadingBar();
                                }
                                activity.finish();
                            }
                        });
            }

            @Override
            public void onFailure(String code, String msg) {
                if ("P01100".equals(code)) {
                    String phoneNum = UserStateUtils.getPhone();
                    LoginPingback.sendSeatPingback("get_sms", "sms_fingerchack");
                    // The four-argument sendSmsCode leaves notifyOnFailure false, so this SMS step
                    // opens the verify page with action 13, not the 130 used by verifyFingerAuth.
                    sendSmsCode(activity, phoneNum, 32, "");
                } else if ("P00405".equals(code)
                        && parent instanceof PhoneVerifyCodeFragment && handler != null) {
                    activity.dismissLoadingBar();
                    PhoneVerifyCodeFragment fragment = (PhoneVerifyCodeFragment) parent;
                    handler.sendEmptyMessage(2);
                    fragment.showVerifyError(msg, code);
                } else {
                    activity.dismissLoadingBar();
                    DialogHelper.showUnprodevDialog(activity, msg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            activity.finish();
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                activity.dismissLoadingBar();
                PassportFacade.getUiHandler().showToast(activity, R.string.psdk_tips_network_fail_and_try);
                activity.finish();
            }
        });
    }

    public static void setupFinger(AccountBaseActivity activity, String phoneNum) {
        setupFinger(activity, phoneNum, null, null);
    }

    /**
     * Success broadcasts FINGER_SET_RESULT_SUCCESS locally and marks fingerprint as registered.
     * Failure and cancel only finish the activity, after the dialog or the toast.
     */
    private static void setFingerWithUaf(final AccountBaseActivity activity, String data) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        Map<String, String> map = new HashMap<>();
        map.put("uafResponse", data);
        FingerLoginHelper.loginWithFingerType(new JSONObject(map).toString(), 1, new PassportResultListener() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                LoginPingback.sendSeatPingback("", "open_fingerok");
                String uname = UserStateUtils.getUname();
                String msg = activity.getString(R.string.psdk_set_finger_success, uname);
                PassportFacade.getUiHandler().showToast(activity, msg);
                FingerLoginHelper.setAlreadyRegistered(true);
                broadcastFingerResult(activity, "FINGER_SET_RESULT_SUCCESS");
                activity.finish();
            }

            @Override
            public void onFailure(String code, final String msg) {
                activity.dismissLoadingBar();
                DialogHelper.showUnprodevDialog(activity, msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.finish();
                    }
                });
            }

            @Override
            public void onCancel() {
                activity.dismissLoadingBar();
                PassportFacade.getUiHandler().showToast(activity, R.string.psdk_tips_network_fail_and_try);
                activity.finish();
            }
        });
    }

    /**
     * Does nothing when canShowFingerDialog is false; otherwise it checks the saved fingerprint
     * user and phone.
     */
    public static void startFingerGuide(AccountBaseActivity activity, boolean isRegister) {
        if (canShowFingerDialog()) {
            startFingerGuide(activity, isRegister, UserStateUtils.getFingerUserId(),
                    UserStateUtils.getFingerPhoneNum());
        }
    }

    public static void startFingerGuide(AccountBaseActivity activity, boolean isRegister, String uid,
                                        String phoneNum) {
        // Errors close quietly on this path because showErrorDialog is false.
        startFingerGuide(activity, isRegister, uid, phoneNum, false);
    }

    public static void startFingerGuide(final AccountBaseActivity activity,
                                        final boolean isRegister, String uid,
                                        final String phoneNum, final boolean showErrorDialog) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        // The loading bar shown above is dismissed first in every outcome. On success, isRegister
        // picks the next step: true runs verifyFingerLogin with phoneNum, and false opens the SMS
        // verify page.
        FingerLoginHelper.verifyFingerForUser(uid, "", new PassportResultListener() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                if (isRegister) {
                    LoginHelper.verifyFingerLogin(activity, phoneNum);
                } else {
                    openSmsVerifyPage(activity);
                }
            }

            @Override
            public void onFailure(String code, final String msg) {
                activity.dismissLoadingBar();
                if (showErrorDialog) {
                    DialogHelper.showUnprodevDialog(activity, msg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dismissFingerDialog(activity);
                        }
                    });
                } else {
                    dismissFingerDialog(activity);
                }
            }

            @Override
            public void onCancel() {
                activity.dismissLoadingBar();
                dismissFingerDialog(activity);
            }
        });
    }

    private static void openSmsVerifyPage(AccountBaseActivity activity) {
        // Does nothing without a saved fingerprint phone, or for activities that are neither
        // PhoneAccountActivity nor LoginActivityMarker. The opened page receives KEY_FINGER_FROM
        // 30002 in its bundle.
        if (!PassportSdkUtils.isNullOrNullString(UserStateUtils.getFingerPhoneNum())) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_FINGER_FROM", 30002);
            if (activity instanceof PhoneAccountActivity) {
                ((PhoneAccountActivity) activity).openUIPage(PhoneAccountActivity.UiId.LOGIN_RESMS.ordinal(), true, bundle);
            } else if (activity instanceof LoginActivityMarker) {
                LiteReSmsLoginDialog.showReSmsLoginWithArgs(activity, bundle);
            }
        }
    }

    public static void startFingerLoginByUaf(String uafRequest) {
        // Passes true as the flag instead of LoginFlowManager's verify flag, and hands the wrapped
        // uafResponse to LoginSession's onSuccess instead of logging in here. Empty data reports
        // an empty failure, and "cancel" reports a cancel failure.
        SdkLoginRequests.requestSdkLoginWithFlag(uafRequest, true, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (PassportSdkUtils.isNullOrNullString(data)) {
                    notifyFingerResult("", "");
                } else if (!"cancel".equals(data)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("uafResponse", data);
                    notifyFingerResult(new JSONObject(map).toString());
                    return;
                } else {
                    LoginPingback.sendSeatPingback("psprt_cncl", "check_finger");
                    LoginPingback.sendSeatPingback("psprt_cncl", "finger_login");
                    notifyFingerResult("cancel", "cancel");
                }
            }
        });
    }

    /**
     * This is the success side of the LoginSession callback, carrying "success" or the uafResponse
     * JSON as source; it is dropped when no callback is set.
     */
    private static void notifyFingerResult(String source) {
        LoginSession.LoginCallback loginCallback = LoginSession.getInstance().getLoginCallback();
        if (loginCallback != null) {
            loginCallback.onSuccess(source);
        }
    }

    public static boolean canShowFingerDialog() {
        // Once verifyFingerLogin has set the auto-show flag, this returns false until something
        // clears that flag.
        if (FingerLoginHelper.isAutoShowDialog()) {
            PassportLog.log("FingerLoginHelper ", "finger login dialog has show already ");
            return false;
        }
        return FingerLoginHelper.canRequestFingerLogin();
    }

    public static void syncFingerState() {
        // Posted to the UI handler so the check runs there, and it refreshes only when fingerprint
        // is not already enabled.
        PassportFacade.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (FingerLoginHelper.isFingerEnabled()) {
                    return;
                }
                FingerLoginHelper.checkAndRefreshFinger();
            }
        });
    }

    private static void dismissFingerDialog(Activity activity) {
        // The activity is finished only when mobile login is enabled in the session; otherwise it
        // stays open.
        if (LoginSession.getInstance().isMobileLoginEnabled()) {
            finishActivityIf(activity, true);
        }
    }

    private static void finishActivityIf(Activity activity, boolean finish) {
        if (!finish) {
            return;
        }
        if (activity == null) {
            return;
        }
        activity.finish();
    }

    // True for login actions 7, 17 and 30, or when the login page was opened with action 17.
    private static boolean needFingerLogin(Activity activity) {
        int retryCount = LoginSession.getInstance().getRetryCount();
        if (retryCount == 7
                || LoginSession.getInstance().getRetryCount() == 17
                || LoginSession.getInstance().getRetryCount() == 30) {
            return true;
        }
        if (activity instanceof LoginActivityMarker) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                // A missing actionid defaults to 1, which is not 17, so such a login page returns
                // false.
                return PassportSdkUtils.getIntExtraSafe(intent, "actionid", 1) == 17 ? true : false;
            }
        }
        return false;
    }

    private static void finishFingerActivity(Activity activity) {
        // Only FingerLoginActivity is finished, so SMS steps started from other account pages
        // leave those pages open.
        if (activity instanceof FingerLoginActivity) {
            activity.finish();
        }
    }

    /**
     * Listener for one SMS send, bound to its activity, phone, area code, bizType and tag;
     * notifyOnFailure decides whether failures also go to LoginSession.
     */
    static class SmsCodeCallback implements StateListener {
        AccountBaseActivity activity;
        /**
         * Created lazily by onMessage; the other states dismiss it when it exists.
         */
        VcodeDialog loadingDialog;
        String phoneNumber;
        String areaCode;
        int bizType;
        String tag;
        boolean notifyOnFailure;

        private SmsCodeCallback(AccountBaseActivity activity, String phoneNumber, String areaCode,
                                int bizType, String tag) {
            this(activity, phoneNumber, areaCode, bizType, false, tag);
        }

        private SmsCodeCallback(AccountBaseActivity activity, String phoneNumber, String areaCode,
                                int bizType, boolean notifyOnFailure, String tag) {
            this.activity = activity;
            this.phoneNumber = phoneNumber;
            this.areaCode = areaCode;
            this.bizType = bizType;
            this.tag = tag;
            this.notifyOnFailure = notifyOnFailure;
        }

        @Override
        public void onStart() {
            // On this state the callback clears the dialogs and the keyboard, then opens the SMS
            // verify page (36) with the phone, the area code and a page action chosen from
            // bizType.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            activity.dismissLoadingBar();
            PassportFacade.getUiHandler().showToast(activity, R.string.psdk_phone_email_register_vcodesuccess);
            PassportPageUtils.hideSoftInput(activity);
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putString("areaCode", areaCode);
            // bizType 32 gives page action 130 when failures are reported and 13 otherwise, 33
            // gives 14, and any other bizType adds no page action.
            if (bizType == 32) {
                int pageActionVcode = notifyOnFailure ? 130 : 13;
                bundle.putInt("page_action_vcode", pageActionVcode);
            } else if (bizType == 33) {
                int pageActionVcode = 14;
                bundle.putInt("page_action_vcode", pageActionVcode);
            }
            LoginSession.getInstance().setPrivacyChecked(false);
            activity.jumpToSmsVerifyPage(activity, 36, true, bundle);
            finishFingerActivity(activity);
        }

        @Override
        public void onMessage(String msg) {
            // The first message opens a VcodeDialog named by tag, and later messages show as
            // errors inside that same dialog.
            activity.dismissLoadingBar();
            if (loadingDialog != null) {
                loadingDialog.showError(msg);
            } else {
                loadingDialog = VcodeDialog.newInstance("FingerLoginHelper ", tag);
                loadingDialog.show(activity.getSupportFragmentManager(), tag);
            }
        }

        @Override
        public void onResult(final String code, final String msg) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            activity.dismissLoadingBar();
            // Failure reporting and finishing wait until the error dialog is dismissed.
            DialogHelper.showErrorDialog(activity, msg, code, tag, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (notifyOnFailure) {
                        notifyFingerResult(code, msg);
                    }
                    finishFingerActivity(activity);
                }
            });
        }

        @Override
        public void onPause() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            activity.dismissLoadingBar();
            PassportFacade.getUiHandler().showToast(activity, R.string.psdk_tips_network_fail_and_try);
            if (notifyOnFailure) {
                notifyFingerResult("", "");
            }
            finishFingerActivity(activity);
        }

        @Override
        public void onResume() {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            activity.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_P00174", tag);
            PassportFacade.getUiHandler().showToast(activity, R.string.psdk_sms_over_limit_tips);
            if (notifyOnFailure) {
                notifyFingerResult("", "");
            }
            finishFingerActivity(activity);
        }

        @Override
        public void onStop() {
            // Opens the captcha page instead of finishing. bizSubId is 30000 for bizType 32, 30001
            // for 33 and 0 for any other, so the send from verifyFingerLogin (33) gives 30001.
            activity.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_P00107", tag);

            int bizSubId = 0;
            if (bizType == 32) {
                bizSubId = 30000;
            } else if (bizType == 33) {
                bizSubId = 30001;
            }
            PassportPageUtils.startCaptchaPage(activity, null, bizSubId);
        }
    }

    // The SMS code page calls the finger steps above by these names (its code goes as the uid).
    public static void submitSmsCode(AccountBaseActivity activity, String verifyCode, BaseResnsFragment parent, ReceiveSmsHandler handler) {
        verifyFingerAuth(activity, verifyCode, parent, handler);
    }

    public static void submitSmsCodeForAuth(AccountBaseActivity activity, String verifyCode, BaseResnsFragment parent, ReceiveSmsHandler handler) {
        setupFinger(activity, verifyCode, parent, handler);
    }

    public static void submitSmsCodeWithToken(AccountBaseActivity activity, String token, String verifyCode, BaseResnsFragment parent, ReceiveSmsHandler handler) {
        sendVerifyCode(activity, token, verifyCode, parent, handler);
    }

    public static void startAccountFingerLogin(AccountBaseActivity activity) {
        startFingerLogin(activity);
    }
}
