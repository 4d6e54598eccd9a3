/*
 * Receives passport results from the main-process plugin and rebroadcasts them through
 * EventBusUtils as typed events for login, logout, user change, cookie renewal, user info, phone
 * verification and sharing. One shared instance, from getInstance or
 * IClientPassportCallbackInsFactory, holds the parameters of the pending login.
 * setLoginRequestParams stores them before a request, the login callbacks attach them to the
 * posted event, and clearReturnParams resets them once the outcome is known. Login success and
 * logout also update the account type in UserStateCache.
 */
package com.iqiyi.passportsdkagent.client.plugin;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.util.Log;

import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.InstanceFactoryBinding;
import com.iqiyi.feeds.LoginParams;
import com.iqiyi.feeds.ClientCallback;
import com.iqiyi.ipassport.IPassportPlugin;
import com.iqiyi.passportsdkagent.client.login.AuthAndUpdateUserInfoEvent;
import com.iqiyi.passportsdkagent.client.login.GetQiyiUserInfoEvent;
import com.iqiyi.passportsdkagent.client.login.LoginFailedEvent;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.passportsdkagent.client.login.LogoutEvent;
import com.iqiyi.passportsdkagent.client.login.OptLoginCallbackEvent;
import com.iqiyi.passportsdkagent.client.login.RenewCookieEvent;
import com.iqiyi.passportsdkagent.client.login.ThirdPartLoginEndEvent;
import com.iqiyi.passportsdkagent.client.login.UserChangeEvent;
import com.iqiyi.passportsdkagent.client.login.VerifyPhoneStateEvent;
import com.iqiyi.passportsdkagent.client.share.ShareAgent;

import java.lang.ref.SoftReference;

@InstanceFactoryBinding(factoryClass = IClientPassportCallbackInsFactory.class)
@Keep
public class IClientPassportCallbackImpl implements Parcelable, ClientCallback, IPassportPlugin, IPassportPlugin.LoginType {

    private String TAG = IClientPassportCallbackImpl.class.getSimpleName();
    private static volatile IClientPassportCallbackImpl instance;
    /**
     * Starts at 1, but clearReturnParams resets it to -1, so later events carry -1 until
     * setLoginRequestParams runs again.
     */
    private int loginFrom = 1;
    private int loginSeat = -1;
    private int taskId = 0;
    private LoginParams returnParamsHelper;
    /**
     * Held softly, so the callback may be collected before a 2007 or 2008 result arrives; the
     * event then carries null.
     */
    private SoftReference<Object> mGetUserInfoCallback;
    private int pbLoginType = -1;

    private IClientPassportCallbackImpl() {
    }


    /**
     * Reads fields in the same order writeToParcel writes them; returnParamsHelper and the
     * user-info callback are not parceled, so a copy from a Parcel has neither.
     */
    protected IClientPassportCallbackImpl(Parcel in) {
        TAG = in.readString();
        loginFrom = in.readInt();
        loginSeat = in.readInt();
        taskId = in.readInt();
        pbLoginType = in.readInt();
    }

    private void clearReturnParams() {
        loginFrom = -1;
        pbLoginType = -1;
        loginSeat = -1;
        returnParamsHelper = null;

    }

    /**
     * Every caller, including the instance factory, gets this one object, so parameters stored by
     * the agent are the ones the callbacks read.
     */
    public static synchronized IClientPassportCallbackImpl getInstance() {
        if (instance == null) {
            synchronized (IClientPassportCallbackImpl.class) {
                if (instance == null) {
                    instance = new IClientPassportCallbackImpl();
                }
            }
        }
        return instance;
    }

    // Maps a plugin login type to the account type code of the third-party platform
    public static int getSNSLoginType(int type) {
        // Results equal PbAccountType codes: 11 gives 4, 10 gives 29, 12 gives 2, and any other
        // type, such as 20, gives 0.
        switch (type) {

            case 11: {
                return 4;
            }
            case 10: {
                return 29;
            }
            case 12: {
                return 2;
            }
            default:
                return 0;
        }
    }

    public static boolean isThirdPartyLogin(int loginType) {
        return loginType == 10 || loginType == 11 || loginType == 12;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPbLoginType() {
        return pbLoginType;
    }

    @Override
    public void onActionResult(int resultCode, Bundle data) {

        Object event = null;
        // Codes come in success/failure pairs. Codes 2002, 2004 and 2005 read the string under the
        // key code from data, using "" when data is null, and post at once. The rest fall through
        // to the shared post below, and unknown codes post nothing.
        switch (resultCode) {
            case 2001:
                event = new RenewCookieEvent(true, "");
                break;
            case 2002: {
                String errorMsg = data == null ? "" : data.getString("code");
                event = new RenewCookieEvent(false, errorMsg);
                EventBusUtils.post(event);
                return;
            }
            case 2003:
                event = new AuthAndUpdateUserInfoEvent(true, null);
                break;
            case 2004: {
                String errorMsg = data == null ? "" : data.getString("code");
                event = new AuthAndUpdateUserInfoEvent(false, errorMsg);
                EventBusUtils.post(event);
                return;
            }
            case 2005: {
                String authcookie = data == null ? "" : data.getString("code");
                event = new VerifyPhoneStateEvent(true, authcookie);
                EventBusUtils.post(event);
                return;
            }
            case 2006:
                event = new VerifyPhoneStateEvent(false, null);
                break;
            case 2007:
                event = new GetQiyiUserInfoEvent(data, true, mGetUserInfoCallback != null ? mGetUserInfoCallback.get() : null);
                break;
            case 2008:
                event = new GetQiyiUserInfoEvent(data, false, mGetUserInfoCallback != null ? mGetUserInfoCallback.get() : null);
                break;
            default:
                return;
        }
        EventBusUtils.post(event);
    }

    @Override
    public void onLogin(int loginType) {
        Log.d(TAG, "onLogin ");
        // Type 20 posts an extra OptLoginCallbackEvent before the regular success event.
        if (20 == loginType) {
            EventBusUtils.post(new OptLoginCallbackEvent(1, 1));
        }


        // For example loginType 10 yields code 29, sent with the pending parameters and saved as
        // "29"; the UserStateCache call throws IllegalStateException if UserStateCache.init has
        // not run.
        int type = getSNSLoginType(loginType);
        EventBusUtils.post(new LoginSuccessEvent(loginFrom, loginSeat, type, taskId, returnParamsHelper));

        UserStateCache.getInstance().savePbAccountType(String.valueOf(type));
        EventBusUtils.post(new UserChangeEvent());
        clearReturnParams();

    }

    @Override
    public void onLoginFailed(int loginType) {
        if (isThirdPartyLogin(loginType)) {
            EventBusUtils.post(new ThirdPartLoginEndEvent(getSNSLoginType(loginType)));
        }
        EventBusUtils.post(new LoginFailedEvent(getSNSLoginType(loginType), returnParamsHelper));
        // For type 20 the pending parameters survive the failure; every other failure clears them.
        if (20 != loginType) {
            clearReturnParams();
        }else{
            Log.d(TAG, "silent login not clear return params");
        }

    }

    @Override
    public void onLogout() {
        Log.d(TAG, "onLogout ");
        EventBusUtils.post(new LogoutEvent());
        EventBusUtils.post(new UserChangeEvent());
        clearReturnParams();
        // Clears both the request state and the stored account type, which also needs
        // UserStateCache to be initialized.
        UserStateCache.getInstance().clearPbAccountType();
    }

    @Override
    public void onShareCancel(String msg) {
        if (ShareAgent.getPlatformActionListener() != null) {
            ShareAgent.getPlatformActionListener().onCancel();
        }
    }
 
    @Override
    public void onShareComplete(String msg) {
        if (ShareAgent.getPlatformActionListener() != null) {
            ShareAgent.getPlatformActionListener().onSuccess(msg, null);
        }
    }

    @Override
    public void onShareError(String msg, String err) {
        Log.d("ic_share", "onShareError " + err);
        if (ShareAgent.getPlatformActionListener() != null) {
            ShareAgent.getPlatformActionListener().onFailure(new Throwable(err));
        }
    }

    @Override
    public void onUserChange() {
        EventBusUtils.post(new UserChangeEvent());
    }

    public void setGetQiyiUserInfoCallback(Object callback) {
        mGetUserInfoCallback = new SoftReference<>(callback);
    }

    /**
     * Overwrites the pending state; it stays until a login result, a logout or the next call
     * replaces it.
     */
    public void setLoginRequestParams(int loginFrom, int loginSeat, final LoginParams returnParamsHelper) {
        this.loginFrom = loginFrom;
        this.loginSeat = loginSeat;
        this.returnParamsHelper = returnParamsHelper;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TAG);
        dest.writeInt(loginFrom);
        dest.writeInt(loginSeat);
        dest.writeInt(taskId);
        dest.writeInt(pbLoginType);
    }
    public static final Creator<IClientPassportCallbackImpl> CREATOR = new Creator<IClientPassportCallbackImpl>() {
        @Override
        public IClientPassportCallbackImpl createFromParcel(Parcel in) {
            return new IClientPassportCallbackImpl(in);
        }

        @Override
        public IClientPassportCallbackImpl[] newArray(int size) {
            return new IClientPassportCallbackImpl[size];
        }
    };
}
