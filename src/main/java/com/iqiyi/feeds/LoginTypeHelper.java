/*
 * Decides which login method to offer and reports it as a JSON object holding userName,
 * loginAction, protocol and otherLoginAction. The public entry points post their work to the UI
 * handler and then follow a fixed priority: fingerprint login, then one-key mobile login through
 * the prefetched carrier number, then a fallback taken from the last login type. If mobile login
 * is available but the prefetch is not valid, the number is fetched first with a timeout. The
 * login branches finish in sendLoginAction, which hands the result to the callback on the task
 * executor. The guide path reads and rewrites the show count, last show time and exit flags in
 * LoginSpStore to limit how often the prompt appears, and returns to the UI thread before it shows
 * a tips dialog.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * login_type和login_action判断逻辑
 */
public class LoginTypeHelper {

    private static final String TAG = "PassportLoginTypeOuterHelper:";

    /**
     * Eagerly created single instance, and the private constructor makes getInstance the only way
     * to reach it. The class keeps no mutable fields, so all lasting state lives in LoginSpStore
     * and LoginSession.
     */
    private static final LoginTypeHelper INSTANCE = new LoginTypeHelper();

    private LoginTypeHelper(){}

    public static LoginTypeHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 获取是否需要显示登录引导的标志
     * @param context with activity
     */
    public void showGuide(final Context context) {
        // The check is posted to the UI handler, so it runs after showGuide returns rather than
        // inside it.
        PassportFacade.getUiHandler().execute(new Runnable() {
            public void run() {
                LoginTypeHelper.this.checkGuideDialog(context);
            }
        });
    }

    /**
     * 开始获取登录类型：手机号、账号
     * @param context ：没有传活动间控件的透传的值
     * @param responseCallback ：最终结果回调
     */
    public void startCheckLoginType(final Context context, final ResponseCallback responseCallback) {
        // This path starts at the mobile step and skips the fingerprint check that startLoginFlow
        // tries first.
        PassportFacade.getUiHandler().execute(new Runnable() {
            public void run() {
                LoginTypeHelper.this.tryMobileLogin(context, responseCallback);
            }
        });
    }

    /**
     * 异常处理的显示提示
     * @param context 透传
     */
    public void showErrorTips(Context context) {
        // The context must be an Activity or the cast throws ClassCastException; the dialog gets
        // an empty string as its content.
        PassportFacade.getNetworkModule().showTipsDialog((Activity) context, "", 20001);
    }

    /**
     * 开始获取登录类型：指纹、手机号、账号
     * @param context ：为空时使用应用的context
     * @param responseCallback ：最终结果回调
     */
    public void startLoginFlow(final Context context, final ResponseCallback responseCallback) {
        PassportFacade.getUiHandler().execute(new Runnable() {
            public void run() {
                LoginTypeHelper.this.startFingerLogin(context, responseCallback);
            }
        });
    }

    /**
     * 获取登录方式，并按需显示提示弹窗
     * @param activity 透传
     */
    private void showLoginDialog(final Activity activity) {
        // Only onSuccess is overridden, and it is the only callback method that sendLoginAction
        // invokes.
        startLoginFlow(activity, new ResponseCallback<JSONObject>() {
            public void onSuccess(JSONObject jsonObject) {
                handleLoginAction(activity, jsonObject);
            }
        });
    }

    /**
     * 显示提示
     * @param loginAction
     * @param jsonString
     * @param activity ：透传给client
     */
    private void showTips(final Activity activity, final String jsonString, final int loginAction){
        // The result arrives on a task executor thread, so the dialog is posted back to the UI
        // thread. It is skipped when the activity is null or already finishing, because the lookup
        // can end after the activity closes.
        if (null != activity && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    PassportFacade.getNetworkModule().showTipsDialog(activity, jsonString, 2);
                }
            });
        }
    }

    /**
     * 根据登录方式决定是否提示
     * @param activity ：透传给client
     * @param jsonObject ：包含次此请求的参数
     */
    private void handleLoginAction(Activity activity, JSONObject jsonObject) {
        // The object comes from sendLoginAction, which always writes the "loginAction" key.
        int loginAction = PassportJsonUtils.getInt(jsonObject, "loginAction");
        boolean needTips = true;
        // Tips are shown only for 33, 35, 27 and 28. For example, 35 from startFingerLogin keeps
        // needTips true. The values 40 from mobileLoginByCarrier, 10 from checkOtherLoginWay and
        // -1 from tryMobileLogin reach the default branch and show nothing.
        if (loginAction != 33 && loginAction != 35) {
            switch (loginAction) {
                case 27:
                case 28:
                    break;
                default:
                    needTips = false;
                    break;
            }
        }
        if (needTips) {
            // The whole JSON text is handed on as the dialog content.
            showTips(activity, String.valueOf(jsonObject), loginAction);
        }
    }

    /**
     * 请求运营商的手机号码
     * @param context ：透传给client
     * @param responseCallback ：最后的回调结果
     */
    private void preMobilePhoneNum(final Context context, final long timeOut, final ResponseCallback responseCallback) {
        final ModuleCommunication passportModule = ModuleCommunicationManager.getInstance().getPassportModule();
        // Request 311 is sent through the passport module, with the caller's context attached.
        PassportExBean exBean = PassportExBean.obtain(311);
        exBean.context = context;
        // The start time is taken before sending, so the timeout covers the whole round trip.
        final long startTime = System.currentTimeMillis();
        passportModule.sendMessage(exBean, new ResponseCallback<Object>() {
            public void onSuccess(Object obj) {
                // A late success counts as failure. With timeOut 3000 and a reply after 3500 ms,
                // onResult runs and the caller falls back. The callback gets null in both cases,
                // so callers check the session again afterwards.
                if (System.currentTimeMillis() - startTime > timeOut) {
                    onResult(null);
                    return;
                }
                if (null != responseCallback) {
                    responseCallback.onSuccess(null);
                    DebugLogger.log(LoginTypeHelper.TAG, "preMobilePhoneNum success");
                }
            }

            public void onResult(Object obj) {
                if (null != responseCallback) {
                    responseCallback.onResult(null);
                    DebugLogger.log(LoginTypeHelper.TAG, "preMobilePhoneNum failed");
                }
            }
        });
    }

    /**
     * 完成请求，并将结果返回
     * @param context：透传给client
     * @param userAccount ：作为其中的返回参数
     * @param loginAction ：登录方式
     * @param protocol ：最终的协议
     * @param responseCallback ：最后的结果回调
     */
    private void sendLoginAction(Context context, String userAccount, int loginAction, String protocol, final ResponseCallback responseCallback) {
        // A null or empty protocol is replaced by the default protocol string. This also covers
        // the empty value that mobileLoginByCarrier passes for an unknown SIM slot.
        if (TextUtils.isEmpty(protocol)) {
            protocol = PassportFacade.getAppContext().getString(org.velreren.android.video.ui.account.R.string.psdk_default_protocol);
        }
        DebugLogger.log(LoginTypeHelper.TAG, "return loginaction is " + loginAction);
        // otherLoginAction is always 10, whatever loginAction is chosen.
        final JSONObject jObj = new JSONObject();
        try {
            jObj.put("userName", userAccount);
            jObj.put("loginAction", loginAction);
            jObj.put("protocol", protocol);
            jObj.put("otherLoginAction", 10);
        } catch (JSONException e) {
            DebugLogger.log(LoginTypeHelper.TAG, e.getMessage());
        }
        if (null != responseCallback) {
            // The callback runs on the task executor, not on the calling thread. With a null
            // callback the result is built and then dropped.
            PassportFacade.getTaskExecutor().execute(new Runnable() {
                public void run() {
                    responseCallback.onSuccess(jObj);
                }
            });
        }
    }

    /**
     * 通过运营商来设置其协议
     * @param context ： 透传给client
     * @param userPhone ：透传给client
     * @param responseCallback ：最终的回调结果
     */
    private void mobileLoginByCarrier(Context context, String userPhone, ResponseCallback responseCallback) {
        // The protocol starts empty, so the default case passes "" and sendLoginAction replaces it
        // with the default protocol.
        String protocol = "";
        int simSlot = LoginSession.getInstance().getSimSlot();
        String protStr;
        // Slots 1, 2 and 3 each pick their own single-carrier protocol string. Any other value, 0
        // included, only logs and keeps the empty protocol.
        switch (simSlot) {
            case 1:
                protocol = PassportFacade.getAppContext().getString(org.velreren.android.video.ui.account.R.string.psdk_default_protocol_witi_cmcc_single);
                protStr = "mobile callback return 中国移动";
                break;
            case 2:
                protocol = PassportFacade.getAppContext().getString(org.velreren.android.video.ui.account.R.string.psdk_default_protocol_witi_cucc_single);
                protStr = "mobile callback return 中国联通";
                break;
            case 3:
                protocol = PassportFacade.getAppContext().getString(org.velreren.android.video.ui.account.R.string.psdk_default_protocol_witi_ctcc_single);
                protStr = "mobile callback return 中国电信";
                break;
            default:
                protStr = "mobile callback return nono";
                break;
        }
        DebugLogger.log(LoginTypeHelper.TAG, protStr);
        // loginAction is always 40 here. The account passed in is the session auth token that
        // tryOneKeyLogin supplies.
        sendLoginAction(context, userPhone, 40, protocol, responseCallback);
        DebugLogger.log(LoginTypeHelper.TAG, "mobile login type : ");
    }

    /**
     * 判断是否需要显示登录引导
     * @param context ：其他返回信息要通过其传递
     */
    private void checkGuideDialog(Context context) {
        // An Activity is required because showLoginDialog and showTips need one.
        if (!(context instanceof  Activity)) {
            DebugLogger.log(LoginTypeHelper.TAG, "context not a activity so return");
            return;
        }
        // With the guide switch off, nothing is read or written.
        if (!LoginSpStore.isGuideMobileLogin()) {
            DebugLogger.log(LoginTypeHelper.TAG, "guide switch 1 is off, so return");
            return;
        }

        long installTime = PassportSdkUtils.getInstallTime(context);
        long lastInstallTime = LoginSpStore.getLastUpdateTime();
        int showNum = LoginSpStore.getGuideMobileLoginShowNum();
        long showTime = LoginSpStore.getGuideMobileLoginShowTime();
        // When the install time is known (not 0) and differs from the last recorded one, the count
        // is capped at 1 and the last show time is moved back to no later than 7 days ago. For
        // example, showNum 2 and a show yesterday become showNum 1 and now minus 7 days, so the
        // check below passes and the dialog shows, because 1 < 3.
        if (installTime != 0 && installTime != lastInstallTime) {
            if (showNum > 1) {
                LoginSpStore.setGuideMobileLoginShowNum(1);
                showNum = 1;
            }
            // 604800000 ms is 7 days.
            long fifteenTime = System.currentTimeMillis() - 604800000;
            if (showTime > fifteenTime) {
                LoginSpStore.setGuideMobileLoginShowTime(fifteenTime);
                showTime = fifteenTime;
            }
            // The install time is recorded so this reset runs only once for each new install time.
            LoginSpStore.setLastUpdateTime(installTime);
        }
        // A show time of 0 means the prompt was never shown or showDialogIfClosed reset it, so it
        // is shown at once whatever the count.
        if (showTime == 0) {
            showLoginDialog((Activity) context);
            DebugLogger.log(LoginTypeHelper.TAG, "first enter，so showDialog");
        } else if (System.currentTimeMillis() - showTime >= 604800000) {
            if (showNum < 3) {
                showLoginDialog((Activity)context);
                DebugLogger.log(LoginTypeHelper.TAG, "first enter or now - lastshowTime  duration >= 7天 & show num < 3次，so showDialog");
                return;
            }
            // After 3 or more shows, the close and exit state decides.
            showDialogIfClosed(context);
        }
    }

    /**
     * 获取运营商的默认手机号码
     * @param context ： 其他返回信息要通过其传递
     */
    private void preMobilePhoneNumDefault(Context context, ResponseCallback responseCallback) {
        // This is the default 3000 ms timeout; tryMobileLogin uses 4000 ms instead.
        preMobilePhoneNum(context, 3000, responseCallback);
    }

    /**
     * 判断是否需要显示登录弹窗
     * @param context ： 弹窗所在的Activity
     */
    private void showDialogIfClosed(Context context) {
        boolean exitSetting = LoginSpStore.isGuideMobileLoginExit();
        boolean exitSign = LoginSpStore.isGuideMobileLoginExitSign();
        // Exit setting on with the sign set: the counters are reset and the dialog is shown.
        // Setting on without the sign: the dialog is shown unless it was closed 3 or more times.
        // Setting off: the sign is set and the dialog is shown.
        if (exitSetting) {
            if (exitSign) {
                // Clearing the sign makes the reset happen once for each time the setting goes
                // from off to on.
                LoginSpStore.setGuideExitSign(false);
                LoginSpStore.setGuideMobileLoginShowTime(0);
                LoginSpStore.setGuideMobileLoginShowNum(0);
            } else if (LoginSpStore.getGuideMobileLoginCloseNum() >= 3) {
                return;
            } else {
                DebugLogger.log(LoginTypeHelper.TAG, "close time < 3, show dialog");
            }
        } else {
            // Setting the sign here means the next time the setting is found on, the show time and
            // count are reset.
            LoginSpStore.setGuideExitSign(true);
        }
        showLoginDialog((Activity) context);
    }

    /**
     * 尝试判断手机号码是否已经登录过，如果已经登录过返回相应的类型，否则相应处理
     * @param context ：透传
     * @param responseCallback ： 透传
     */
    private void tryMobileLogin(Context context, final ResponseCallback responseCallback) {
        // A null context falls back to the application context.
        Context context2 = context;
        if (null == context2) {
            context2 = PassportFacade.getAppContext();
        }
        final Context newContext = context2;
        // Fast path: with a valid prefetch, one-key login may answer at once. If tryOneKeyLogin
        // returns false it has sent nothing, so the flow goes on.
        if (LoginSession.getInstance().isMobilePrefetchValid()) {
            if (tryOneKeyLogin(newContext, responseCallback)) {
                return;
            }
        }
        if (PassportPageUtils.isMobileLoginAvailable(context2)) {
            // Prefetch with a 4000 ms timeout. On success, one-key login is tried again; if it
            // still declines, or the prefetch fails, loginAction -1 is sent with an empty account
            // and protocol.
            preMobilePhoneNum(newContext, 4000, new ResponseCallback() {
                public void onSuccess(Object obj) {
                    if (!LoginTypeHelper.this.tryOneKeyLogin(newContext, responseCallback)) {
                        LoginTypeHelper.this.sendLoginAction(newContext, "", -1, "", responseCallback);
                    }
                }

                public void onResult(Object obj) {
                    LoginTypeHelper.this.sendLoginAction(newContext, "", -1, "", responseCallback);
                }
            });
            return;
        }
        // Mobile login is not available, so -1 is sent at once.
        sendLoginAction(context2, "", -1, "", responseCallback);
    }

    /**
     * Returns true only after it has sent loginAction 40 through mobileLoginByCarrier. It does so
     * when the user phone is empty, when the formatted phone equals the session auth token, or
     * when the phone contains "@". Returning false means nothing was sent, and the caller must
     * send a result itself.
     */
    private boolean tryOneKeyLogin(Context context, ResponseCallback responseCallback) {
        UserInfo userInfo = PassportFacade.getUserInfo();
        final String userPhone = userInfo.getUserPhoneNum();
        final String preUserName = LoginSession.getInstance().getAuthToken();
        if (PassportSdkUtils.isEmpty(userPhone)) {
            mobileLoginByCarrier(context, preUserName, responseCallback);
            return true;
        }
        // The phone is formatted together with its area code so it can be compared with the
        // session auth token.
        String formatPhone = DisplayFormatter.formatPhone(userInfo.getAreaCode(), userPhone);
        if (formatPhone.equals(preUserName) || (!TextUtils.isEmpty(userPhone) && userPhone.contains("@"))) {
            mobileLoginByCarrier(context, preUserName, responseCallback);
            return true;
        }
        return false;
    }

    /**
     * 开始指纹服务的请求
     * @param context ：透传
     * @param responseCallback ：最终回调的结果
     */
    private void startFingerLogin(Context context, final ResponseCallback<JSONObject> responseCallback) {
        // desc is logged only on the branches that answer at once; the asynchronous branches
        // return before the log line.
        final String desc;
        Context context2 = context;
        if (null == context) {
            context2 = PassportFacade.getAppContext();
        }
        final Context newContext = context2;
        UserInfo userInfo = PassportFacade.getUserInfo();
        String userPhone = userInfo.getUserPhoneNum();
        final String userName = userInfo.getAreaCode();
        // Fingerprint login has top priority and sends loginAction 35, which handleLoginAction
        // shows tips for.
        if (FingerLoginHelper.canRequestFingerLogin()) {
            String preUserName = userPhone;
            // Formatting needs both an area code and a phone; otherwise the raw phone is used as
            // it is, even if it is empty.
            if (!TextUtils.isEmpty(userName) && !PassportSdkUtils.isEmpty(userPhone)) {
                preUserName = DisplayFormatter.formatPhone(userName, userPhone);
            }
            sendLoginAction(newContext, preUserName, 35, null, responseCallback);
            desc = "return finger login";
        } else {
            // Because of the short-circuit, tryOneKeyLogin runs only when the prefetch is valid.
            // When it returns true, it has already sent loginAction 40.
            if (LoginSession.getInstance().isMobilePrefetchValid() && tryOneKeyLogin(newContext, responseCallback)) {
                desc = "return mobile login";
            } else {
                if (PassportPageUtils.isMobileLoginAvailable(context2)) {
                    // Prefetch with the default 3000 ms timeout. If one-key login still declines,
                    // or the prefetch fails, the other login ways are checked.
                    preMobilePhoneNumDefault(newContext, new ResponseCallback() {
                        public void onSuccess(Object obj) {
                            if (!tryOneKeyLogin(newContext, responseCallback)) {
                                checkOtherLoginWay(newContext, responseCallback);
                            } else {
                                DebugLogger.log(TAG, "pre phoneNum success, return mobile login");
                            }
                        }

                        public void onResult(Object obj) {
                            checkOtherLoginWay(newContext, responseCallback);
                        }
                    });
                    // Return here because the result is delivered later from the prefetch
                    // callback.
                    return;
                }
                checkOtherLoginWay(newContext, responseCallback);
                return;
            }
        }
        DebugLogger.log(LoginTypeHelper.TAG, desc);
    }

    /**
     * 检查其他登录方式（微信、QQ）
     * @param context ：透传
     * @param responseCallback ：最终回调的结果
     */
    private void checkOtherLoginWay(Context context, ResponseCallback responseCallback) {
        int loginAction;
        DebugLogger.log(LoginTypeHelper.TAG, "checkOtherLoginWay");
        PassportHostApi.LoginApi sdkLogin = PassportFacade.getNetworkModule().sdkLogin();
        String userAccount = PassportFacade.getUserInfo().getUserAccount();
        int lastLoginType = LoginConfig.getLastLoginType();
        // Last type 4 gives 28 only when sdkLogin reports that login enabled and installed. Last
        // type 29 gives 27 only when the "com.tencent.mm" package is installed and its login is
        // enabled. Every other case gives 10.
        if (lastLoginType == 4) {
            if (sdkLogin.isQqLoginEnabled() && sdkLogin.isQqInstalled(context)) {
                loginAction = 28;
                DebugLogger.log(LoginTypeHelper.TAG, "checkOtherLoginWay, return QQ");
            } else {
                loginAction = 10;
            }
        } else if (lastLoginType != 29) {
            loginAction = 10;
        } else if (PassportSdkUtils.isAppInstalled(context, "com.tencent.mm") && sdkLogin.isWechatLoginEnabled()) {
            loginAction = 27;
            DebugLogger.log(LoginTypeHelper.TAG, "checkOtherLoginWay, return wechat");
        } else {
            loginAction = 10;
        }
        // The account name is sent rather than a phone, and the null protocol becomes the default.
        sendLoginAction(context, userAccount, loginAction, null, responseCallback);
    }

}
