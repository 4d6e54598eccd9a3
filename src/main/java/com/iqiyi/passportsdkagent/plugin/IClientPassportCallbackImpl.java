/*
 * Receives passport plugin callbacks over Binder, as a subclass of the IClientPassportCallback
 * stub, and turns each one into events posted through EventBusHelper. A caller stores the login
 * context with setLoginRequestParams. onLogin copies that context into LoginSuccessEvent, and
 * onLogin, onLogout and onLoginFailed all wipe it through clearReturnParams. Share callbacks go to
 * whatever listener ShareAgent holds, and onActionResult maps result codes to cookie, auth, phone
 * and user-info events. The constructor is private, so the one shared instance comes from
 * getInstance.
 */
package com.iqiyi.passportsdkagent.plugin;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.iqiyi.news.EventBusHelper;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.passportsdkagent.login.AuthAndUpdateUserInfoEvent;
import com.iqiyi.passportsdkagent.login.GetQiyiUserInfoEvent;
import com.iqiyi.passportsdkagent.login.LoginFailedEvent;
import com.iqiyi.passportsdkagent.login.LoginOutEvent;
import com.iqiyi.passportsdkagent.login.LoginReturnParamsHelper;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.passportsdkagent.login.OptLoginCallbackEvent;
import com.iqiyi.passportsdkagent.login.RenewCookieEvent;
import com.iqiyi.passportsdkagent.login.ShowMainLoginToastEvent;
import com.iqiyi.passportsdkagent.login.ThirdPartLoginEndEvent;
import com.iqiyi.passportsdkagent.login.UserChangeEvent;
import com.iqiyi.passportsdkagent.login.VerifyPhoneStateEvent;
import com.iqiyi.passportsdkagent.share.ShareAgent;

import java.lang.ref.SoftReference;

import log.Log;

public class IClientPassportCallbackImpl extends IClientPassportCallback$Stub implements IPassportPlugin, IPassportPlugin$LoginType {

    private final String TAG = IClientPassportCallbackImpl.class.getSimpleName();
    private LoginReturnParamsHelper returnParamsHelper;
    /**
     * Starts at 1 before any request, but clearReturnParams sets it to -1, so a later login with
     * no fresh setLoginRequestParams reports -1.
     */
    private int loginFrom = 1;
    private int loginSeat = -1;
    /**
     * No method here assigns this, so every LoginSuccessEvent gets 0 as its task id.
     */
    private int taskId = 0;
    /**
     * Held softly, so the stored object can be reclaimed by the garbage collector and then read
     * back as null.
     */
    private SoftReference<Object> mGetUserInfoCallback;

    // Maps a plugin login type to the SNS login type code
    public static int getSNSLoginType(int type) {
        // Example: T_LOGIN_QQ (11) returns 4 and SLIENT_LOGIN (20) returns 20, while T_LOGIN_QIYI
        // (13) and any unknown value fall to the default 0.
        switch (type) {
            case T_LOGIN_WECHAT:
                return 29;
            case T_LOGIN_QQ:
                return 4;
            case T_LOGIN_SINA:
                return 2;
            case SLIENT_LOGIN:
                return 20;
            default:
                return 0;
        }
    }

    /**
     * True only for codes 10, 11 and 12; plugin accounts (13) and silent login (20) are not
     * counted.
     */
    public static boolean isThirdPartyLogin(int loginType) {
        return loginType == T_LOGIN_WECHAT
                || loginType == T_LOGIN_QQ || loginType == T_LOGIN_SINA;
    }

    private static volatile IClientPassportCallback instance = null;

    public static synchronized IClientPassportCallback getInstance() {
        if (instance == null) {
            synchronized (IClientPassportCallbackImpl.class) {
                if (instance == null) {
                    instance = new IClientPassportCallbackImpl();
                }
            }
        }
        return instance;
    }

    private IClientPassportCallbackImpl() {

    }

    @Override
    public void onShareCancel(String platform) throws RemoteException {
        // Each share callback does nothing when ShareAgent has no listener. onShareCancel drops
        // the platform name, while onShareComplete passes it on.
        if (ShareAgent.getPlatformActionListener() != null) {
            ShareAgent.getPlatformActionListener().onCancel();
        }
    }

    @Override
    public void onShareComplete(String platform) throws RemoteException {
        if (ShareAgent.getPlatformActionListener() != null) {
            ShareAgent.getPlatformActionListener().onComplete(platform, null);
        }
    }

    @Override
    public void onShareError(String platform, String throwable) throws RemoteException {
        if (ShareAgent.getPlatformActionListener() != null) {
            // The error arrives as a string, so it is wrapped in a new Throwable that carries the
            // string as its message.
            ShareAgent.getPlatformActionListener().onError(new Throwable(throwable));
        }
    }

    @Override
    public void onLogin(int loginType) {

        Log.d(TAG, "onLogin ");
        // Silent login (20) also posts OptLoginCallbackEvent and WeChat (10) also posts a toast
        // event, before the common success path below.
        if (SLIENT_LOGIN == loginType) {
            EventBusHelper.post(new OptLoginCallbackEvent(1, 1));
        }
        if (loginType == T_LOGIN_WECHAT) {
            EventBusHelper.post(new ShowMainLoginToastEvent());
        }

        // The cache is refreshed before the events are posted. The request context is read into
        // LoginSuccessEvent before clearReturnParams wipes it; doing the clear first would send -1
        // and null instead.
        PassportAgent.getInstance().updateUserInfoCache();
        EventBusHelper.post(new LoginSuccessEvent(loginFrom, loginSeat, getSNSLoginType(loginType), taskId, returnParamsHelper));
        EventBusHelper.post(new UserChangeEvent());
        clearReturnParams();

    }

    @Override
    public void onLogout() {
        Log.d(TAG, "onLogout ");
        PassportAgent.getInstance().updateUserInfoCache();
        EventBusHelper.post(new UserChangeEvent());
        EventBusHelper.post(new LoginOutEvent());
        clearReturnParams();
    }

    @Override
    public void onLoginFailed(int loginType) {

        // WeChat, QQ and Sina failures post ThirdPartLoginEndEvent first. Every failure then posts
        // LoginFailedEvent with the mapped code, for example 11 becomes 4 and 13 becomes 0.
        if (isThirdPartyLogin(loginType)) {
            EventBusHelper.post(new ThirdPartLoginEndEvent(getSNSLoginType(loginType)));
        }
        EventBusHelper.post(new LoginFailedEvent(getSNSLoginType(loginType)));
        clearReturnParams();
    }

    @Override
    public void onUserChange() {
        PassportAgent.getInstance().updateUserInfoCache();
        EventBusHelper.post(new UserChangeEvent());

        // After the refresh, this forces a logout when there is no user id but the agent still
        // reports a login, so the two states agree.
        if (TextUtils.isEmpty(PassportUtil.getUserId()) && PassportAgent.getInstance().isLogin()) {
            PassportAgent.getInstance().logout();
        }
    }

    @Override
    public void onActionResult(int action, Bundle bundle) {

        // The failure results and the phone-success result read the "code" string, using "" when
        // the bundle is null; Bundle.getString gives null when the key is missing.
        switch (action) {

            case IPassportPlugin$ActionResult.RESP_RENEW_COOKIE_SUCCESS:
                EventBusHelper.post(new RenewCookieEvent(true, ""));
                break;

            case IPassportPlugin$ActionResult.RESP_RENEW_COOKIE_FAILED:
                String retCode = bundle == null ? "" : bundle.getString("code");
                EventBusHelper.post(new RenewCookieEvent(false, retCode));
                break;

            case IPassportPlugin$ActionResult.RESP_AUTH_AND_UPDATE_SUCCESS:
                EventBusHelper.post(new AuthAndUpdateUserInfoEvent(true, null));
                break;

            case IPassportPlugin$ActionResult.RESP_AUTH_AND_UPDATE_FAILED:
                String authCode = bundle == null ? "" : bundle.getString("code");
                EventBusHelper.post(new AuthAndUpdateUserInfoEvent(false, authCode));
                break;

            case IPassportPlugin$ActionResult.RESP_VERIFY_PHONE_FOR_COMMENT_SUCCESS:

                String stateCode = bundle == null ? "" : bundle.getString("code");
                EventBusHelper.post(new VerifyPhoneStateEvent(true, stateCode));
                break;
            case IPassportPlugin$ActionResult.RESP_VERIFY_PHONE_FOR_COMMENT_FAILED:
                EventBusHelper.post(new VerifyPhoneStateEvent(false, null));
                break;

            case IPassportPlugin$ActionResult.RESP_GET_IQIYI_USER_INFO_SUCCESS:

                // Both user-info results pass the whole bundle along with the stored callback
                // object, which is null if none was set or if it was reclaimed.
                EventBusHelper.post(new GetQiyiUserInfoEvent(bundle, true, mGetUserInfoCallback != null ? mGetUserInfoCallback.get() : null));
                break;

            case IPassportPlugin$ActionResult.RESP_GET_IQIYI_USER_INFO_FAILED:
                EventBusHelper.post(new GetQiyiUserInfoEvent(bundle, false, mGetUserInfoCallback != null ? mGetUserInfoCallback.get() : null));
                break;

            default:
                break;

        }

    }

    public void setGetQiyiUserInfoCallback(Object obj) {
        mGetUserInfoCallback = new SoftReference<Object>(obj);
    }

    /**
     * Runs after every login outcome and logout, so one login's origin and return params never
     * reach the next.
     */
    private void clearReturnParams() {
        loginFrom = -1;
        loginSeat = -1;
        returnParamsHelper = null;
    }


    /**
     * Call this before the login it describes; the values stay until the next onLogin, onLogout or
     * onLoginFailed.
     */
    public void setLoginRequestParams(int loginFrom, int loginSeat, LoginReturnParamsHelper returnParamsHelper) {
        this.loginFrom = loginFrom;
        this.loginSeat = loginSeat;
        this.returnParamsHelper = returnParamsHelper;

    }
}
