/*
 * Runs QQ login through the Tencent SDK and reports the result to a LoginListener as a user-info
 * map. One shared instance holds the SDK client, built once from the configured QQ app id, and a
 * weak reference to the current activity. login starts the SDK flow with a cached IUiListener. On
 * completion the token is stored on the client, a second request fetches the profile, and its
 * fields go to onSuccess with platform "QQ".
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class QqLoginManager implements LoginProvider {

    static QqLoginManager instance;
    protected LoginListener listener;
    IUiListener uiListener = null;
    Tencent tencent;
    WeakReference<Activity> activityRef;
    Context appContext;
    String qqAppId;

    /**
     * appContext and tencent are set only here, from the first activity passed to getInstance; if
     * that activity was null, appContext stays null. With an empty QQ app id, tencent stays null
     * and every login reports failure.
     */
    QqLoginManager(WeakReference<Activity> activityRef) {

        this.activityRef = activityRef;
        if (this.activityRef.get() != null) {
            appContext = activityRef.get().getApplicationContext();
        }
        qqAppId = WeiboConfig.getInstance().getQqAppId();
        if (!TextUtils.isEmpty(qqAppId)) {
            tencent = Tencent.createInstance(qqAppId, appContext);
        }
    }


    /**
     * Creates the instance on the first call. Each later call with a non-null activity replaces
     * the weak reference, while a null activity keeps the previous one.
     */
    public static QqLoginManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new QqLoginManager(new WeakReference<Activity>(activity));
        }
        if(activity!=null){
            instance.activityRef = new WeakReference<Activity>(activity);

        }
        return instance;
    }

    @Override
    public void login(LoginListener listener) {
        if (activityRef.get() == null) {
            return;
        }
        this.listener = listener;
        if (tencent != null && tencent.isSupportSSOLogin(activityRef.get())) {
            tencent.login(activityRef.get(), "all", createUiListener());
        } else {
            if (this.listener != null) {
                this.listener.onFailure(new Throwable("未安装QQ"));
            }
        }
    }

    /**
     * Writes the token and open id to the client only when access_token, expires_in and openid are
     * all non-empty. Otherwise, or on an exception, the client is left unchanged.
     */
    void saveToken(JSONObject json) {

        try {
            String token = json.optString("access_token");
            String expires = json.optString("expires_in");
            String openId = json.optString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    public boolean isQqLoginSupported() {
        try {
            if (tencent != null && tencent.isSupportSSOLogin(activityRef.get())) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Built once and reused for every later login. The callbacks reach the caller through the
     * listener field, not through a captured value.
     */
    public IUiListener createUiListener() {
        if (uiListener != null) {
            return uiListener;
        }
        uiListener = new IUiListener() {

            @Override
            public void onError(UiError error) {
                if (listener != null) {
                    listener.onFailure(new Throwable(error.errorMessage));
                }
            }

            @Override
            public void onComplete(Object response) {
                // saveToken has to run first, because the token and open id read from the client
                // below come from it.
                JSONObject jsonObject = (JSONObject) response;
                saveToken(jsonObject);
                QqUserInfo userInfo = new QqUserInfo(appContext, tencent.getQQToken());
                userInfo.requestInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        try {
                            JSONObject jsonObject = (JSONObject) o;
                            HashMap<String, Object> data = new HashMap<>();
                            // Sends nickname, sex taken from gender, headimgurl taken from
                            // figureurl_qq_2, and unionid and token taken from the client's open
                            // id and access token.
                            data.put("nickname", jsonObject.optString("nickname"));
                            data.put("sex", jsonObject.optString("gender"));
                            data.put("headimgurl", jsonObject.optString("figureurl_qq_2"));
                            data.put("unionid", tencent.getOpenId());
                            data.put("token", tencent.getAccessToken());
                            if (listener != null) {
                                listener.onSuccess("QQ", data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onFailure(e);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void onError(UiError e) {
                        if (listener != null) {
                            listener.onFailure(new Throwable(e.errorMessage));
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

                if (listener != null) {
                    listener.onCancel();
                }
            }
        };


        return uiListener;
    }

    public static QqLoginManager getQQLoginManager(Activity activity) {
        return getInstance(activity);
    }
}
