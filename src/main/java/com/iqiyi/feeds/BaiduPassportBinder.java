/*
 * Binds or logs in a Baidu account for a user who is already logged in to the passport. One lazily
 * created instance stores the caller's FailureStateCallback and, when binding, a weak Context
 * reference. Each bind or login call replaces the stored callback, and HTTP replies and
 * onActivityResult report through whichever callback is stored when they arrive. Each entry point
 * checks the local login state, sends a JSON request, reads access_token and phone from the reply,
 * and hands them with the bundle to sdkLogin for the final step. Failures found here reach the
 * caller as integer codes.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class BaiduPassportBinder {
    private static BaiduPassportBinder instance;
    /**
     * Weak so the long-lived singleton does not hold on to the caller's Context; only
     * bindWithBaidu writes it.
     */
    private WeakReference<Context> contextRef;
    /**
     * Null until a bind or login stores one; onActivityResult does nothing while it is null.
     */
    private FailureStateCallback callback;

    private BaiduPassportBinder() {
        PassportFacade.getNetworkModule().sdkLogin().init();
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances and run the sdkLogin
     * init twice.
     */
    public static synchronized BaiduPassportBinder getInstance() {
        if (instance == null) {
            instance = new BaiduPassportBinder();
        }
        return instance;
    }

    /**
     * resultCode -1 and 0 are Android's Activity.RESULT_OK and RESULT_CANCELED. Request codes 2015
     * and 2016 share the success path but report different failure codes. On 2015 a cancel gives
     * 105 and any other non-OK result gives 106; the same cases on 2016 give 103 and 104. Any
     * other request code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        if (callback == null) {
            return;
        }

        if (requestCode == 2015) {
            if (resultCode == -1) {
                PassportFacade.getNetworkModule().sdkLogin().onAuthorizeSuccess(callback);
            } else if (resultCode == 0) {
                callback.onFailure(105);
            } else {
                callback.onFailure(106);
            }
        } else if (requestCode == 2016) {
            if (resultCode == -1) {
                PassportFacade.getNetworkModule().sdkLogin().onAuthorizeSuccess(callback);
            } else if (resultCode == 0) {
                callback.onFailure(103);
            } else {
                callback.onFailure(104);
            }
        }
    }

    /**
     * Needs a login response with a non-empty cookie_qencry; otherwise it reports 100 at once,
     * without storing the callback. The user id is read from the passport module again when the
     * reply arrives.
     */
    public void bindWithBaidu(final Context context, final Bundle bundle, final FailureStateCallback callback) {
        Object object = ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(101));
        UserInfo userInfo = (UserInfo) object;

        if (userInfo.getLoginResponse() == null
                || TextUtils.isEmpty(userInfo.getLoginResponse().cookie_qencry)) {
            callback.onFailure(100);

            return;
        }

        contextRef = new WeakReference<Context>(context);
        this.callback = callback;

        AccountRequests.sendJsonRequest(new HttpCallback<JSONObject>() {
            @Override
            public void onFailure(Object error) {
                BaiduPassportBinder.this.callback.onFailure(101);
            }

            @Override
            public void onSuccess(JSONObject json) {
                String accessToken = json.optString("access_token");
                String userId = ((UserInfo) ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(101))).getLoginResponse().getUserId();
                String phone = json.optString("phone");

                // optString yields the text "null" for a JSON null value, and both fields become
                // empty strings in that case; for example, {"phone":null} gives phone "".
                accessToken = "null".equals(accessToken) ? "" : accessToken;
                phone = "null".equals(phone) ? "" : phone;

                PassportFacade.getNetworkModule().sdkLogin().bindBaiduAccount(accessToken, userId, phone, bundle, contextRef, BaiduPassportBinder.this.callback);
            }
        });
    }

    /**
     * A non-empty originUid is used as the auth cookie itself; otherwise the stored session cookie
     * is used. Once the cookie verifies, the flow continues as bindWithBaidu with a null bundle. A
     * failed or cancelled verification reports 100.
     */
    public void loginWithCookie(String originUid, final Context context, final FailureStateCallback callback) {
        Object object = ModuleCommunicationManager.getInstance().getPassportModule().getMessage(PassportExBean.obtain(101));
        UserInfo userInfo = (UserInfo) object;

        String qencry = originUid;
        if (TextUtils.isEmpty(originUid) && userInfo.getLoginResponse() != null) {
            qencry = userInfo.getLoginResponse().cookie_qencry;
        }

        if (TextUtils.isEmpty(qencry)) {
            callback.onFailure(100);

            return;
        }

        PassportFacade.verifyAuthCookie(qencry, new PassportResultListener() {
            @Override
            public void onSuccess() {
                bindWithBaidu(context, null, callback);
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onFailure(100);
            }

            @Override
            public void onCancel() {
                callback.onFailure(100);
            }
        });
    }

    // The passport module calls the two steps above and below by these names.
    public void loginWithBaidu(Context context, Bundle bundle, FailureStateCallback callback) {
        bindWithBaidu(context, bundle, callback);
    }

    public void registerWithBaidu(Bundle bundle, FailureStateCallback callback) {
        loginWithBaidu(bundle, callback);
    }

    /**
     * Unlike bindWithBaidu, this checks only PassportFacade.isLoggedIn, not the cookie. It stores
     * the callback but leaves contextRef as it was.
     */
    public void loginWithBaidu(final Bundle bundle, final FailureStateCallback callback) {
        if (!PassportFacade.isLoggedIn()) {
            PassportLog.log("BaiduPassportBinder-->", "FailureState.QIYILOGIN");

            callback.onFailure(100);

            return;
        }

        this.callback = callback;

        PassportLog.logFormatted("BaiduPassportBinder-->", "bundle:%s", String.valueOf(bundle));

        AccountRequests.sendJsonRequest(new HttpCallback<JSONObject>() {
            @Override
            public void onFailure(Object error) {
                PassportLog.logFormatted("BaiduPassportBinder-->", "onFailed,o:%s", String.valueOf(error));

                BaiduPassportBinder.this.callback.onFailure(101);
            }

            @Override
            public void onSuccess(JSONObject json) {
                PassportLog.logFormatted("BaiduPassportBinder-->", "json:%s", json.toString());

                String accessToken = json.optString("access_token");
                String phone = json.optString("phone");

                // A reply lacking either value is treated like a request failure and reports 101
                // through onFailure.
                if (PassportSdkUtils.isEmpty(accessToken) || PassportSdkUtils.isEmpty(phone)) {
                    onFailure("null");

                    return;
                }
                PassportFacade.getNetworkModule().sdkLogin().loginBaiduAccount(accessToken, phone, bundle, BaiduPassportBinder.this.callback);
            }
        });
    }

    /**
     * Adapts a ResponseCallback to FailureStateCallback: each failure code is logged and then
     * handed to onResult.
     */
    public static FailureStateCallback createCallback(final ResponseCallback<?> responseCallback) {
        return new FailureStateCallback() {
            @Override
            public void onFailure(int code) {
                PassportLog.logFormatted("BaiduPassportBinder-->", "onFailure,state:%s", code);
                responseCallback.onResult(code);
            }
        };
    }
}
