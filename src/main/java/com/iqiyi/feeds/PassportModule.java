/*
 * Routes passport requests that arrive as module messages to the login, user-state, device and
 * authorization helpers. getMessage and sendMessage take PassportExBean messages and hand any
 * other bean to the superclass. execute serves synchronous queries through dispatchAction and
 * returns the value it reads. executeAsync runs handleAction, which starts work and answers later
 * through the ResponseCallback. Both first require the bean's module field to equal 0x800000, and
 * both pass the bean to PassportExBean.release in a finally block once handling returns. The
 * single instance comes from a lazy holder, and building it installs the user-info subscription
 * provider and the dialog hook.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.util.Pair;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserBindInfo;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.TreeMap;

import org.json.JSONObject;
import org.velreren.video.module.client.exbean.ClientExBean;
import org.velreren.video.module.icommunication.ModuleBean;

/**
 * Answers under the module name "passport". Logic it does not override, such as requestSmsVerify
 * and launchPassportLite, comes from PassportApiImpl.
 */
public class PassportModule extends PassportApiImpl {
    @Override
    public String getModuleName() {
        return "passport";
    }

    /**
     * Private so that only SingletonHolder creates the instance. Both hooks below are installed
     * once, the first time getInstance() runs. PassportSdkUtils.dialogShower is a static field, so any
     * later assignment replaces this dialog hook.
     */
    private PassportModule() {
        super();

        // Every time the notifier asks for a subscription, it gets a fresh UserInfoTracker rather
        // than a shared one.
        UserInfoNotifier.getInstance().setProvider(new UserInfoNotifier.SubscriptionProvider() {
            @Override
            public UserInfoNotifier.Subscription createSubscription() {
                return new UserInfoTracker();
            }
        });

        // Dialog requests made through PassportSdkUtils go to DialogHelper unchanged: same
        // activity, tip text and dismiss listener.
        PassportSdkUtils.dialogShower = new DialogShower() {
            @Override
            public void showDialog(Activity context, String tips, DialogInterface.OnDismissListener onDismissListener) {
                DialogHelper.showDialog(context, tips, onDismissListener);
            }
        };
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so runs the private constructor,
     * only on the first getInstance call. Class initialization is thread-safe, so concurrent first
     * calls still build one instance.
     */
    private static class SingletonHolder {
        private static PassportModule INSTANCE = new PassportModule();
    }

    public static PassportModule getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Maps a query action code to a direct read of current passport state and returns it as an
     * Object, boxing primitive results. No case takes a callback, so the value is whatever the
     * helper reports at the moment of the call. Most cases ignore the bean beyond its action code.
     */
    private Object dispatchAction(PassportExBean passportExBean) {
        Object result = null;
        switch (passportExBean.getAction()) {
            case 100:
                result = PassportFacade.isLoggedIn();
                break;
            case 101:
                result = PassportFacade.getUserInfo();
                break;
            case 102:
                result = UserStateUtils.getCookieQencry();
                break;
            case 103:
                result = UserStateUtils.getUserId2();
                break;
            case 104:
                result = UserStateUtils.getExpiredSecs();
                break;
            case 105:
                result = UserStateUtils.getUname();
                break;
            case 106:
                result = UserStateUtils.getIcon();
                break;
            case 107:
                result = UserStateUtils.getPhone();
                break;
            case 108:
                result = UserStateUtils.getGender();
                break;
            case 109:
                result = UserStateUtils.isVipUsable();
                break;
            case 110:
                result = UserStateUtils.isStandardVip();
                break;
            case 111:
                result = UserStateUtils.isPremiumVip();
                break;
            case 112:
                result = UserStateUtils.isNotPremiumVip();
                break;
            case 113:
                result = UserStateUtils.isGoldVip();
                break;
            case 114:
                result = UserStateUtils.isDiamondVip();
                break;
            case 115:
                result = UserStateUtils.isVipInRenewal();
                break;
            case 116:
                result = UserStateUtils.isVipNormal();
                break;
            case 117:
                result = UserStateUtils.isVipExpired();
                break;
            case 118:
                result = UserStateUtils.isVipSuspended();
                break;
            case 119:
                result = UserStateUtils.isPhoneUnbound();
                break;
            case 120:
                // One of the few queries that reads the bean: its isStatic flag is passed straight
                // to the encoder, as in 121, 1200 and 1211.
                result = UserStateUtils.getEncodedFlag(passportExBean.isStatic);
                break;
            case 121:
                result = UserStateUtils.getEncodedFlagValue(passportExBean.isStatic);
                break;
            case 122:
                result = UserStateUtils.getEmailActivateStatus();
                break;
            case 123:
                result = LoginSession.getInstance().getStatusHolder();
                break;
            case 124:
                result = UserStateUtils.getSecurityStatus();
                break;
            case 125:
                // Cases 125 and 128 read a string from the bundle without a null check, so callers
                // must supply a bundle for these codes.
                result = AuthorizationHelper.isAuthorizationAction(passportExBean.bundle.getString("action"));
                break;
            case 126:
                result = LoginSession.getInstance().isAuthorizing();
                break;
            case 127:
                result = LoginSession.getInstance().getEntranceTag();
                break;
            case 128:
                // Signs the bundle's "url" value. The signing parameters RequestSigner uses can be
                // replaced through async action 240.
                result = RequestSigner.signUrl(passportExBean.bundle.getString("url"));
                break;
            case 129:
                // Cases 129 and 130 read back the same PassportLog instance that async action 315
                // writes lines into.
                result = PassportLog.getInstance().dump();
                break;
            case 130:
                result = PassportLog.getInstance().getLinesReversed();
                break;
            case 131:
                result = PassportFacade.getPassportConfig().isSdkEnabled();
                break;
            case 132:
                result = PassportFacade.getNetworkModule().sdkLogin().getSdkVersion();
                break;
            case 133:
                result = UserStateUtils.isSuperVip();
                break;
            case 227:
                result = UserStateUtils.isTennisSpecialVip();
                break;
            case 228:
                result = UserStateUtils.isTennisVipSuspended();
                break;
            case 229:
                result = UserStateUtils.getTennisVipDeadline();
                break;
            case 230:
                result = UserStateUtils.isTennisVipInRenewal();
                break;
            case 231:
                result = UserStateUtils.isTennisVipNormal();
                break;
            case 232:
                result = UserStateUtils.isTennisVipExpired();
                break;
            case 233:
                result = UserStateUtils.isSpecialVip();
                break;
            case 239:
                result = UserStateUtils.getExtraUserState();
                break;
            case 241:
                result = UserStateUtils.isFunVipType13();
                break;
            case 242:
                result = UserStateUtils.isFunVipSuspended();
                break;
            case 243:
                result = UserStateUtils.getFunVipDeadline();
                break;
            case 244:
                result = UserStateUtils.isFunVipInRenewal();
                break;
            case 245:
                result = UserStateUtils.isFunVipNormal();
                break;
            case 246:
                result = UserStateUtils.isFunVipExpired();
                break;
            case 247:
                result = LoginConfig.getSettings();
                break;
            case 250:
                result = UserStateUtils.isSportVipType14();
                break;
            case 251:
                result = UserStateUtils.isSportVipSuspended();
                break;
            case 252:
                result = UserStateUtils.getSportVipDeadline();
                break;
            case 253:
                result = UserStateUtils.isSportVipInRenewal();
                break;
            case 254:
                result = UserStateUtils.isSportVipNormal();
                break;
            case 255:
                result = UserStateUtils.isSportVipExpired();
                break;
            case 256:
                result = UserStateUtils.getSportVipSurplus();
                break;
            case 257:
                result = UserStateUtils.isSportVipAutoRenew();
                break;
            case 258:
                result = UserStateUtils.getVipTypes();
                break;
            case 302:
                result = PassportFacade.getCachedUserInfo();
                break;
            case 308:
                result = LoginManager.getInstance().getSessionId();
                break;
            case 309:
                result = LoginSession.getInstance().getAccountName();
                break;
            case 314:
                // Action codes reach 314 here and 1211 below; an async-only code sent through
                // getMessage ends up in default.
                result = LoginSession.getInstance().getLoginState();
                break;
            case 1200:
                result = UserStateUtils.getEncodedFlagV2(passportExBean.isStatic);
                break;
            case 1211:
                result = UserStateUtils.getEncodedFlagValueV2(passportExBean.isStatic);
                break;

            // Unlisted codes return null. That includes codes handled only by handleAction, such
            // as 201, which therefore does nothing when sent synchronously.
            default:
                break;
        }
        return result;

    }

    /**
     * Shared by async 202, which shows a waiting indicator, and 263, which does not. Success
     * answers onSuccess(null). Failure first stores the failure code as the session entrance tag,
     * which sync action 127 reads back, then answers with the message. Cancel sends no reply.
     */
    private void callLogin(boolean showWaiting, ResponseCallback callback) {
        PassportFacade.logoutWithCallback(showWaiting, new PassportResultListener() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(String code, String msg) {
                LoginSession.getInstance().setEntranceTag(code);
                callback.onResult(msg);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Runs the SDK info sync in mode 2 with no callback, so the caller of action 270 never gets an
     * answer. Action 271 uses mode 1 with a handler.
     */
    private void syncInfoForBaidu(PassportExBean bean) {
        PassportLog.log("passportModule", "syncInfoForBaiduSDK");
        PassportFacade.getNetworkModule().sdkLogin().syncSdkInfo(2, bean, null);
    }

    /**
     * Starts the work for an async action code. Results usually arrive through onSuccess, while
     * failures and cancels usually arrive through onResult. The payload type differs by case:
     * login response, message string, code/message Pair, JSON object, device state. Several cases
     * fire and forget and never call back. Cases that test callback for null accept a missing
     * callback; the others need one.
     */
    private <V> void handleAction(PassportExBean passportExBean, final ResponseCallback<V> callback) {
        switch (passportExBean.getAction()) {
            case 200:
            case 204:
                // With no callback, the cookie check still runs but its outcome is discarded.
                if (callback == null) {
                    PassportFacade.verifyAuthCookie(passportExBean.authcookie, null);
                    break;
                }
                // Success answers with the login response that verification has just set. Failure
                // and cancel both answer with a freshly obtained bean; only failure fills
                // errResponse, and it holds just the message.
                PassportFacade.verifyAuthCookie(passportExBean.authcookie, new PassportResultListener() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess((V) PassportFacade.getUserInfo().getLoginResponse());
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        PassportExBean bean = PassportExBean.obtain();
                        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
                        response.msg = msg;
                        bean.errResponse = response;
                        callback.onResult(bean);
                    }

                    @Override
                    public void onCancel() {
                        PassportExBean bean = PassportExBean.obtain();
                        callback.onResult(bean);
                    }
                });
                break;
            case 201:
                PassportFacade.logout(!passportExBean.isStatic);
                break;
            case 202:
                callLogin(true, callback);
                break;
            case 203:
                // Makes no request now. The callback fires only when PassportFacade later invokes
                // this listener, and a cancel is never forwarded.
                PassportFacade.setResultListener(new PassportResultListener() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        callback.onResult(msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case 205: {
                // Only success is reported. Failure and cancel leave the callback unanswered.
                PassportFacade.verifyStrangeLogin(new PassportResultListener() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            break;
            case 206: {
                // The HTTP success value is cast to String and passed on unchecked as V. Errors
                // forward their object through onResult.
                PassportFacade.queryUserInfo(passportExBean.contacts, new HttpCallback() {
                    @Override
                    public void onResult(Object o) {
                        callback.onResult(o);
                    }

                    public void handleString(String content) {
                        callback.onSuccess((V) content);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleString((String) o);
                    }
                });
            }
            break;
            case 207:
                // Re-verifies the stored qencry cookie, the same value sync action 102 returns,
                // without a listener and without a reply.
                PassportFacade.verifyAuthCookie(UserStateUtils.getCookieQencry(), null);
                break;
            case 208: {
                // Same pattern as 206, but the success value is cast to UserBindInfo.
                PassportFacade.requestUserBindInfo(new HttpCallback() {
                    public void handleBindInfo(UserBindInfo userBindInfo) {
                        callback.onSuccess((V) userBindInfo);
                    }

                    @Override
                    public void onResult(Object o) {
                        callback.onResult(o);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleBindInfo((UserBindInfo) o);
                    }
                });
            }
            break;
            case 209: {
                PassportFacade.verifyAuthCookieAsync(passportExBean.authcookie, new PassportResultListener() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Codes P998 and P999 are treated as success and re-enter onSuccess, which
                        // answers onSuccess(null). Any other code answers onResult with
                        // Pair.create(code, msg), for example Pair("X1", "denied") for code "X1"
                        // and message "denied".
                        if (!"P998".equals(code) && !"P999".equals(code)) {
                            if (callback != null) {
                                callback.onResult(Pair.create(code, msg));
                            }
                        } else {
                            onSuccess();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            break;
            case 210: {
                // The sync runs only while logged in. No reply is sent in either case.
                if (PassportFacade.isLoggedIn()) {
                    PassportApiHelper.syncLoginInfo();
                }
            }
            break;
            case 211: {
                // Cases 211, 212 and 236 wrap the ResponseCallback with
                // BaiduPassportBinder.createCallback before passing it to the binder.
                BaiduPassportBinder.getInstance().bindWithBaidu(PassportFacade.getAppContext(), passportExBean.bundle,
                        BaiduPassportBinder.createCallback(callback));
            }
            break;
            case 212: {
                BaiduPassportBinder.getInstance().loginWithCookie(passportExBean.authcookie, PassportFacade.getAppContext(),
                        BaiduPassportBinder.createCallback(callback));
            }
            break;
            case 213: {
                // Clears the SDK login session. There is no callback.
                PassportFacade.getNetworkModule().sdkLogin().clearSession();
            }
            break;
            case 214: {
                PassportPageUtils.hideSoftInput(passportExBean.context, callback);
            }
            break;
            case 215: {
                // Every outcome is answered when a callback exists: success with onSuccess(null),
                // failure with the message, and cancel with onResult(null).
                LoginManager.getInstance().queryLoginStatus(new PassportResultListener() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        if (callback != null) {
                            callback.onResult(msg);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });
            }
            break;
            case 216: {
                // In cases 216, 217, 218, 219 and 237, a null bundle means nothing is started and
                // the callback is never answered.
                if (passportExBean.bundle != null) {
                    AuthorizationHelper.submitScan(passportExBean.bundle.getString("token"), callback);
                }
            }
            break;
            case 217: {
                if (passportExBean.bundle != null) {
                    AuthorizationHelper.submitAccountRequest(passportExBean.bundle.getString("token"), callback);
                }
            }
            break;
            case 218: {
                if (passportExBean.bundle != null) {
                    String action = passportExBean.bundle.getString("action");
                    String token = passportExBean.bundle.getString("token");
                    int requestCode = passportExBean.bundle.getInt("requestCode");
                    // Only "msg" uses an explicit null default. A missing "requestCode" reads as 0
                    // through Bundle.getInt, and a missing "action" or "token" reads as null.
                    String msg = passportExBean.bundle.getString("msg", null);
                    AuthorizationHelper.launchAuthorizationWithCode(passportExBean.context, action, token, requestCode, msg);
                }
            }
            break;
            case 219: {
                if (passportExBean.bundle != null) {
                    AuthorizationHelper.dispatchAuthorization(passportExBean.bundle.getInt("resultCode"), callback);
                }
            }
            break;
            case 220: {
                // Replaces the session's UI task with one that answers onSuccess(null) when it
                // runs. It uses the one-argument TimedUiTask constructor, unlike 2201, which
                // passes 50000L.
                LoginSession.getInstance().setUiTask(new TimedUiTask<Object>(null) {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                });
            }
            break;
            case 221: {
                // Delegates to cancelPendingRequests below. When logged in and past the device
                // check, that requests an opt key and hands it to the SDK. No reply is sent.
                cancelPendingRequests();
            }
            break;
            case 222: {
                // Security status 1 answers success at once and shows no UI. Otherwise
                // showVerificationPhone is driven around a login-status query: step 0 before the
                // query and step 1 when it returns. After that comes step 5 on status 1, step 2 or
                // 6 depending on isStatic, step 3 for failure code A00101, and step 4 (with the
                // message on failure) for any other failure or a cancel.
                if (UserStateUtils.getSecurityStatus() == 1) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                    break;
                } else {
                    // Read now rather than inside the listener, because executeAsync releases the
                    // bean as soon as handleAction returns, which can be before the listener runs.
                    final boolean isStatic = passportExBean.isStatic;
                    PassportPageUtils.showVerificationPhone(0, null);
                    LoginManager.getInstance().queryLoginStatus(new PassportResultListener() {
                        @Override
                        public void onSuccess() {
                            PassportPageUtils.showVerificationPhone(1, null);
                            if (UserStateUtils.getSecurityStatus() == 1) {
                                PassportPageUtils.showVerificationPhone(5, null);
                                if (callback != null) {
                                    callback.onSuccess(null);
                                }
                            } else {
                                // Both branches answer onResult(null) and differ only in the page
                                // step shown next: 2 when isStatic, 6 otherwise.
                                if (isStatic) {
                                    if (callback != null) {
                                        callback.onResult(null);
                                    }
                                    PassportPageUtils.showVerificationPhone(2, null);
                                } else {
                                    if (callback != null) {
                                        callback.onResult(null);
                                    }
                                    PassportPageUtils.showVerificationPhone(6, null);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            PassportPageUtils.showVerificationPhone(1, null);
                            if ("A00101".equals(code)) {
                                PassportPageUtils.showVerificationPhone(3, null);
                            } else {
                                PassportPageUtils.showVerificationPhone(4, msg);
                            }

                        }

                        @Override
                        public void onCancel() {
                            PassportPageUtils.showVerificationPhone(1, null);
                            PassportPageUtils.showVerificationPhone(4, null);
                        }
                    });
                }
            }
            break;
            case 223: {
                // Three independent fetches are started in this order. None takes a callback, so
                // the caller gets no reply.
                PassportFacade.fetchDnsIp();
                PassportFacade.requestStrategy();
                InterflowApi.fetchAuthList();
            }
            break;
            case 224: {
                LoginManager.getInstance().retryPendingLogout();
            }
            break;
            case 225: {
                // Same string-result pattern as 206: the success value is cast to String, and
                // errors pass their object through.
                DeviceRequests.getDeviceProtectStatus(new HttpCallback() {
                    @Override
                    public void onResult(Object o) {
                        callback.onResult(o);
                    }

                    public void handleString(String content) {
                        callback.onSuccess((V) content);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleString((String) o);
                    }
                });
            }
            break;
            case 226: {
                // Requires a bundle holding "msg" and "code"; it is dereferenced without a check.
                LogoutActivity.show(passportExBean.context, passportExBean.bundle.getString("msg"),
                        passportExBean.bundle.getString("code"));
            }
            break;
            case 234: {
                // When logged out, this answers onResult(null) and no refresh starts.
                if (!PassportFacade.isLoggedIn()) {
                    callback.onResult(null);
                    break;
                }
                // Captured before the refresh; the vip and tennisVip codes are read from this same
                // object once refreshVipInfo reports success.
                final UserInfo.LoginResponse loginResponse =
                        PassportFacade.getUserInfo().getLoginResponse();
                LoginManager.getInstance().refreshVipInfo(loginResponse, true, null, new PassportResultListener() {
                    @Override
                    public void onSuccess() {
                        // If either membership code is A00301, the callback gets
                        // onResult("A00301"); otherwise it gets onSuccess(null). Failure and
                        // cancel are not answered.
                        if ("A00301".equals(loginResponse.vip.code) || "A00301".equals(loginResponse.tennisVip.code)) {
                            callback.onResult("A00301");
                        } else {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(String s, String s1) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            break;
            case 235: {
                AccountRequests.sendJsonRequest(new HttpCallback() {
                    @Override
                    public void onResult(Object o) {
                        PassportLog.log("ACTION_GEN_ATOKEN_PHONE", String.valueOf(o));
                        callback.onResult(o);
                    }

                    public void handleJson(JSONObject json) {
                        String aToken = json.optString("access_token");
                        String phone = json.optString("phone");
                        // Success requires both access_token and phone to pass
                        // PassportSdkUtils.isEmpty as non-empty. If either fails, the handler
                        // calls its own onResult with the literal string "null", which is logged
                        // and then forwarded.
                        if (!PassportSdkUtils.isEmpty(aToken) && !PassportSdkUtils.isEmpty(phone)) {
                            callback.onSuccess((V) json);
                        } else {
                            onResult("null");
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleJson((JSONObject) o);
                    }
                });
            }
            break;
            case 236: {
                BaiduPassportBinder.getInstance().loginWithBaidu(passportExBean.bundle,
                        BaiduPassportBinder.createCallback(callback));
            }
            break;
            case 237: {
                if (passportExBean.bundle != null) {
                    AuthorizationHelper.fetchAgentInfo(passportExBean.bundle.getString("token"), callback);
                }
            }
            break;
            case 238: {
                // Cached device info is answered at once without a request. Otherwise it is
                // fetched and stored in DeviceStore even when null, and accountState is answered
                // only when the fetched info exists.
                if (DeviceStore.getInstance().getMdeviceInfo() == null) {
                    DeviceRequests.requestMdeviceInfo(new HttpCallback() {
                        public void handleMdeviceInfo(MdeviceInfo mdeviceInfo) {
                            DeviceStore.getInstance().setMdeviceInfo(mdeviceInfo);
                            if (mdeviceInfo != null) {
                                // Casting through Object first lets the unchecked cast to V
                                // compile whatever accountState's type is, boxing it if it is
                                // primitive.
                                callback.onSuccess((V) (Object) DeviceStore.getInstance().getMdeviceInfo().accountState);
                            } else {
                                callback.onResult(null);
                            }
                        }

                        @Override
                        public void onResult(Object o) {
                            // Request errors answer onResult(null) instead of forwarding the error
                            // object, unlike 206 and 225.
                            callback.onResult(null);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            handleMdeviceInfo((MdeviceInfo) o);
                        }
                    });
                } else {
                    callback.onSuccess((V) (Object) DeviceStore.getInstance().getMdeviceInfo().accountState);
                }
            }
            break;
            case 240:
                // Replaces the signing parameters with the bundle's serialized "treemap". The raw
                // cast throws ClassCastException if that entry holds another type.
                RequestSigner.setSignParams((TreeMap) passportExBean.bundle.getSerializable("treemap"));
                break;
            case 259:
                // Answers with the refreshed UserInfo, or with the failure code; see
                // refreshLoginData.
                refreshLoginData(callback);
                break;
            case 261: {
                if (FingerLoginHelper.isFingerEnabled()) {
                    // A true verify flag selects action 1 and false selects 2. Nothing is
                    // requested unless finger login is enabled, and there is never a reply.
                    int action = LoginFlowManager.getInstance().getVerifyFlag() ? 1 : 2;
                    LoginFlowManager.getInstance().requestFidoRegister(action, null);
                }
            }
                break;
            case 262:
                if ((Activity) passportExBean.context == null) {
                    break;
                }
                break;

            case 263:
                callLogin(false, callback);
                break;
            case 264:
                // When finger login is unavailable, this answers success at once; otherwise the
                // inherited requestSmsVerify takes the callback.
                if (FingerLoginHelper.isFingerLoginAvailable()) {
                    requestSmsVerify(callback);
                } else {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            break;
            case 265:
            // Starts the finger login screen from the application context with request code 1001.
            // The callback is ignored.
            FingerLoginActivity.startAction(PassportFacade.getAppContext(), 1001);
            break;
            case 266:
                launchPassportLite(passportExBean, callback);
            break;

            case 267:
                LoginTypeHelper.getInstance().startLoginFlow(passportExBean.context, callback);
                break;

            case 268:
                // Logged-in users get error tips, and logged-out users get the guide. There is no
                // reply.
                if (PassportFacade.isLoggedIn()) {
                    LoginTypeHelper.getInstance().showErrorTips(passportExBean.context);
                } else {
                    LoginTypeHelper.getInstance().showGuide(passportExBean.context);
                }
                break;

            case 269:
                // Answers onResult(null) for a logged-in user and skips the login-type check
                // entirely.
                if (PassportFacade.isLoggedIn()) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                } else {
                    LoginTypeHelper.getInstance().startCheckLoginType(passportExBean.context, callback);
                }
                break;
            case 270:
                syncInfoForBaidu(passportExBean);
                break;
            case 271:
                getLoginInfoFromBaidu(passportExBean, callback);
                break;
            case 300:
                PassportFacade.updateUserInfo(passportExBean.userInfo);
                break;
            case 301:
                UserStateUtils.resetUserState();
                break;
            case 303:
                if (PassportFacade.isLoggedIn()) {
                    // Stores true only when the login response's insecure_account equals 1. When
                    // logged out, the stored flag is left as it was.
                    LoginSession.getInstance().setInsecureAccount(
                            PassportFacade.getUserInfo().getLoginResponse().insecure_account == 1);
                }
                break;
            case 304:
                LoginFlowManager.getInstance().fetchCookieData(passportExBean.authcookie);
                break;
            case 305:
                if (passportExBean.bundle != null) {
                    // A missing "verify_status" key reads as 0 through Bundle.getInt.
                    updateVerifyStatus(passportExBean.bundle.getInt("verify_status"));
                }
                break;
            case 306:
                LoginStateFlag.set(true);
                break;
            case 307:
                DeviceStore.getInstance().setModifyPwdCall(ModifyPwdCall.create(5));
                break;
            case 310:
                SessionRefresher.refresh();
                break;
            case 311:
                // Copied to a final local before the work is queued, since the bean is released
                // when handleAction returns.
                final Context quickContext = passportExBean.context;
                // Runs on PassportFacade's task executor rather than the caller's thread. Once
                // there, it sends a pingback, clears the session phone number and reads the
                // operator type, in that order, before requesting the quick phone.
                PassportFacade.getTaskExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        LoginPingback.sendPingback("quick_getphone");
                        Context context = quickContext;
                        LoginSession.getInstance().setPhoneNumber(null);
                        int operatorType = LoginSession.getInstance().getOperatorType();
                        PassportFacade.getNetworkModule().sdkLogin().requestQuickPhone(context, operatorType, callback);
                    }
                });
                break;
            case 312:
                PassportFacade.getPassportStorage().execute(passportExBean.httpRequest);
                break;
            case 313:
                // The init action. executeAsync skips ensureInit for code 313 because this call
                // initializes PassportFacade with the bean's context and config before setting its
                // callback.
                PassportFacade.init(passportExBean.context, passportExBean.passportConfig);
                PassportFacade.setPassportCallback(passportExBean.passportCallback);
                break;
            case 315:
                PassportLog.getInstance().write(passportExBean.bundle.getString("log"));
                break;
            case 316:
                // Requires a bundle with "uri", "fc", "sc", "ec" and "emsg"; any missing key is
                // passed on as null.
                PassportApiHelper.reportError(passportExBean.bundle.getString("uri"),
                        passportExBean.bundle.getString("fc"),
                        passportExBean.bundle.getString("sc"),
                        passportExBean.bundle.getString("ec"),
                        passportExBean.bundle.getString("emsg"));
                break;
            case 317:
                PassportFacade.cancelQrAuth(passportExBean.authcookie);
                PassportLog.log("passportModule", "cancel auth from QR scan");
                break;
            case 1318:
                PassportFacade.reloadUserInfo();
                break;
            case 2180:
                if (passportExBean.bundle != null) {
                    int action = passportExBean.bundle.getInt("action");
                    String title = passportExBean.bundle.getString("title");
                    String iconUrl = passportExBean.bundle.getString("iconUrl");
                    AuthorizationHelper.launchAuthorizationPage(passportExBean.context, action, title, iconUrl);
                }
                break;
            case 2201:
                // Same as 220, but the task is built with an extra 50000L argument.
                LoginSession.getInstance().setUiTask(new TimedUiTask<Object>(null, 50000L) {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                });
                break;
            case 2202: {
                // Same as 220, but installs a plain ObjectCallback instead of a TimedUiTask.
                LoginSession.getInstance().setUiTask(new ObjectCallback() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                });
            }
            break;
            case 2620:
                // Recognized but does nothing. Unlike default, it sends no reply.
                break;
            default:
                // Unknown codes answer onResult(null) so the caller is not left waiting, provided
                // a callback was given.
                if (callback != null) {
                    callback.onResult(null);
                }
                break;
        }
    }

    /**
     * Rejects a null bean and any bean whose module field is not 0x800000.
     */
    private boolean isModuleMatch(PassportExBean passportExBean) {
        return passportExBean != null && passportExBean.getModule() == 0x800000;

    }

    /**
     * Runs the SDK info sync in mode 1. On success, the result is cast to PassportExBean and
     * passed to onSuccess. Failure is only logged, so the caller of action 271 gets no reply.
     */
    private void getLoginInfoFromBaidu(PassportExBean loginInfo, final ResponseCallback callback) {
        PassportLog.log("passportModule", "getLoginInfoFromBaiduSDK");
        PassportFacade.getNetworkModule().sdkLogin().syncSdkInfo(1, loginInfo, new HttpCallback() {
            public void handleLoginInfo(PassportExBean passportExBean) {
                PassportLog.log("passportModule", "getLoginInfoFromBaiduSDK  onSuccess");
                if (callback != null) {
                    callback.onSuccess(passportExBean);
                }
            }

            @Override
            public void onResult(Object e) {
                PassportLog.log("passportModule", "getLoginInfoFromBaiduSDK  onFailed");
            }

            @Override
            public void onSuccess(Object o) {
                handleLoginInfo((PassportExBean) o);
            }
        });
    }

    public <V> V execute(PassportExBean passportExBean) {
        // The init check runs before the module check, so even a rejected bean triggers it.
        PassportInitChecker.ensureInit(true);
        try {
            if (!isModuleMatch(passportExBean)) {
                return null;
            }
            return (V) dispatchAction(passportExBean);
        } finally {
            // Runs after dispatchAction returns, including the mismatch path, so the bean is
            // released on every exit.
            PassportExBean.release(passportExBean);
        }
    }

    public <V> void executeAsync(PassportExBean passportExBean, ResponseCallback<V> callback) {
        // Action 313 performs initialization itself, so it skips the check; a null bean also skips
        // it and is then rejected below.
        if (passportExBean != null && passportExBean.getAction() != 313) {
            PassportInitChecker.ensureInit(true);
        }
        try {
            if (!isModuleMatch(passportExBean)) {
                // A rejected bean is answered with onResult(null), so a non-null callback is
                // required here.
                callback.onResult(null);
                return;
            }
            handleAction(passportExBean, callback);
        } finally {
            // Release happens when handleAction returns, not when its listeners fire, so cases
            // that need bean fields later copy them first, as 222 and 311 do.
            PassportExBean.release(passportExBean);
        }
    }

    @Override
    public <V> void sendMessage(ModuleBean moduleBean, ResponseCallback<V> callback) {
        // Only PassportExBean messages are handled here; any other ModuleBean goes to the
        // superclass.
        if (moduleBean instanceof PassportExBean) {
            executeAsync((PassportExBean) moduleBean, callback);
        } else {
            super.sendMessage(moduleBean, callback);
        }
    }

    @Override
    public <V> V getMessage(ModuleBean moduleBean) {
        // Synchronous counterpart: a PassportExBean goes to execute and dispatchAction, and
        // anything else goes to the superclass.
        if (moduleBean instanceof PassportExBean) {
            return execute((PassportExBean) moduleBean);
        } else {
            return super.getMessage(moduleBean);
        }
    }

    /**
     * Sends a client-module bean built with code 212 through the communication manager without a
     * callback. SendClientExBeanTask calls this.
     */
    static void sendClientExBean() {
        ClientExBean clientExBean = new ClientExBean(212);
        ModuleCommunicationManager.getInstance().getQiyiClientModule().sendMessageNoCallback(clientExBean);
    }

    @Override
    public void cancelPendingRequests() {
        // Runs only when logged in and the PassportSdkUtils device check is false; otherwise it just
        // logs. On success the opt key goes to the SDK's setAccessToken after the pingback, and
        // failure is only logged.
        if (PassportFacade.isLoggedIn() && !PassportSdkUtils.isHuawei()) {
            InterflowApi.requestOptKey(1, new OptKeyCallback() {
                @Override
                public void onSuccess(String optKey) {
                    LoginPingback.sendSeatPingback("token_tobd", "");
                    PassportLog.logFormatted("sendBaiduAtoken", "调用了SapiAccountManager.getInstance().getAccountService().setIqiyiAccessToken: ", optKey);
                    PassportFacade.getNetworkModule().sdkLogin().setAccessToken(optKey);
                }

                @Override
                public void onFailure() {
                    PassportLog.log("sendBaiduAtoken", "generate_opt onFail");
                }
            });
        } else {
            PassportLog.log("sendBaiduAtoken", "华为手机不调generate_opt接口");
        }
    }

    /** Reloads the user from the server; the callback gets the user, or the failure's code. */
    private <V> void refreshLoginData(final ResponseCallback<V> callback) {
        LoginManager.getInstance().refreshUserInfo(new PassportResultListener() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess((V) PassportFacade.getUserInfo());
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (callback != null) {
                    callback.onResult(code);
                }
            }

            @Override
            public void onCancel() {
                // Cancel answers onResult(null), so a null result means either a cancel or a
                // failure whose code was null.
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    private void updateVerifyStatus(int status) {
        UserStateUtils.setVerifyState(status);
    }
}
