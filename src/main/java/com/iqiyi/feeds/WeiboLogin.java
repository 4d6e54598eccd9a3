/*
 * Logs in with Weibo single sign-on and returns the user's profile through a LoginListener. A
 * single shared instance keeps the application context and config read when it was first built.
 * Each getInstance call replaces only the softly held activity. login clears the stored token and
 * starts authorization. AuthListener saves a valid token and requests user info by numeric uid.
 * userInfoListener turns the parsed user into a map and reports success or failure to the current
 * listener.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.exception.WeiboException;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 微博登录：授权后获取用户信息并回调。
 */
public class WeiboLogin implements LoginProvider
{

    /**
     * Created by the first getInstance call; later activities never rebuild it.
     */
    static WeiboLogin instance = null;

    WeiboUserApi mUserApi;

    Context context;
    SoftReference<Activity> activityRef;

    /**
     * Static and overwritten from config whenever an instance is constructed.
     */
    static String appKey ; // 应用的AppKey

    public WeiboSsoHandler getSsoHandler()
    {
        return ssoHandler;
    }

    WeiboSsoHandler ssoHandler;
    String redirectUrl;

    WeiboLogin(Activity activity)
    {
        context = activity.getApplicationContext();
        activityRef = new SoftReference<>(activity);

        appKey = WeiboConfig.getInstance().getWeiboAppKey();
        redirectUrl = WeiboConfig.getInstance().getWeiboRedirectUrl();
    }

    public static WeiboLogin getInstance(Activity activity)
    {
        if (instance == null)
        {
            instance = new WeiboLogin(activity);
        }
        if (activity != null)
        {
            // A non-null activity always replaces the one held, so login authorizes from the most
            // recently supplied activity.
            instance.activityRef = new SoftReference<Activity>(activity);
        }
        return instance;
    }

    public static boolean isWeiboInstalled(Context context)
    {
        WeiboAppInfo appInfo = WeiboSdkHelper.getInstance(context).getWeiboAppInfo();
        if (appInfo != null && appInfo.isValid()) {
            return true;
        }
        return false;
    }

    @Override
    public void login(final LoginListener listener)
    {
        this.listener = listener;
        // The old token is removed before authorizing, so the token read for the user info map is
        // the one saved by this login.
        WeiboTokenStore.clearToken(context);
        mAuthInfo = new AuthInfo(context, appKey, redirectUrl,
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // If the held activity has been collected, the listener gets a failure with no message and
        // no authorization starts.
        if(activityRef.get() != null) {
            if (!isWeiboInstalled(activityRef.get()) && listener != null) {
                listener.onFailure(new Throwable("未安装微博"));
                return;
            }
            ssoHandler = new WeiboSsoHandler(activityRef.get());
            ssoHandler.authorize(new AuthListener());
        }else{
            if(listener != null) {
                listener.onFailure(new Throwable());
            }
        }
    }
    LoginListener listener;
    /**
     * Success is reported only for a non-empty response that parses into a user. Otherwise the
     * listener gets a failure.
     */
    WeiboRequestListener userInfoListener = new WeiboRequestListener()
    {
        @Override
        public void onComplete(String response)
        {
            WeiboUser user;
            if (!TextUtils.isEmpty(response))
            {
                user = WeiboUser.parse(response);
                if (user != null)
                {
                    // The success map uses the keys nickname, sex, headimgurl, unionid and token;
                    // the token is read back from the store rather than taken from the auth
                    // callback.
                    HashMap<String, Object> userInfo = new HashMap<>();
                    userInfo.put("nickname", user.nickname);
                    userInfo.put("sex", user.gender);
                    userInfo.put("headimgurl", user.avatarUrl);
                    userInfo.put("unionid", user.id);
                    WeiboToken  token = WeiboTokenStore.loadToken(context);
                    userInfo.put("token", token.getAccessToken());
                    if (listener != null)
                    {
                        listener.onSuccess("SinaWeibo", userInfo);
                    }
                    return;
                }
            }
            if (listener != null)
            {
                listener.onFailure(new Throwable());
            }
        }

        @Override
        public void onWeiboException(WeiboException e)
        {
            if (listener != null)
            {
                listener.onFailure(e);
            }
        }
    };
    /**
     * Callbacks from the SSO handler. Each reports to whichever listener the last login call set.
     */
    class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(WeiboToken token) {

            // A null or invalid session token reports a failure to the listener.
            if (token != null && token.isSessionValid()) {

                // 保存 Token 到 SharedPreferences
                WeiboTokenStore.saveToken(context, token);

                mUserApi = new WeiboUserApi(context, appKey, token);
                // The uid must be all digits for the numeric user info call; otherwise the listener
                // gets a failure. A digit string beyond the long range still throws in parseLong.
                if (!TextUtils.isEmpty(token.getUid()) && TextUtils.isDigitsOnly(token.getUid()))
                {
                    long id = Long.parseLong(token.getUid());
                    mUserApi.getUserInfo(id, userInfoListener);
                    return;
                }
            }
            if (listener != null) {
                listener.onFailure(new Throwable());
            }
        }

        @Override
        public void onCancel() {
            if(listener != null) {
                listener.onCancel();
            }
        }

        @Override
        public void onFailure(AuthError authError) {
            if (listener != null)
            {
                // The failure message is taken from the auth error.
                listener.onFailure(new Throwable(authError.getErrorMessage()));
            }
        }
    };
    AuthInfo mAuthInfo = null;

    /**
     * Same as getInstance.
     */
    public static WeiboLogin getWBLogin(Activity activity) {
        return getInstance(activity);
    }
}
