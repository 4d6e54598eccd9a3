// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent, not served by any registry). It has no
// QQ sign-in service: SSO needs the QQ app installed, and login answers with an account only when
// a test's own call set one (setSignedInAccount); otherwise it reports an error. Sharing reports
// an error, since there is no QQ app to hand the content to.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static JSONObject signedInAccount;

    private final QQToken token;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.token = new QQToken(appId);
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** The account login answers with: access_token, expires_in, openid and the profile fields. */
    public static void setSignedInAccount(JSONObject account) {
        signedInAccount = account;
    }

    public static JSONObject getSignedInAccount() {
        return signedInAccount;
    }

    public boolean isSupportSSOLogin(Activity activity) {
        Context ctx = activity != null ? activity : context;
        if (ctx == null) {
            return false;
        }
        try {
            ctx.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (signedInAccount == null) {
            listener.onError(new UiError(-1, "QQ sign-in is not available", scope));
            return -1;
        }
        try {
            listener.onComplete(new JSONObject(signedInAccount.toString()));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
        return 0;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        // Results only come back from the QQ app, which this stand-in never starts.
        return false;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-6, "QQ is not installed", null));
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(-6, "QQ is not installed", null));
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public String getAccessToken() {
        return token.getAccessToken();
    }

    public QQToken getQQToken() {
        return token;
    }
}
