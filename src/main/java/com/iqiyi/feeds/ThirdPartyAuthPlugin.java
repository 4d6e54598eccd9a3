/*
 * Starts third-party logins and turns their results into passport logins. Each start method builds
 * a LoginListener through createLoginListener, with a login type (4, 2 or 29) and a soft reference
 * to the activity. On a success that is not a fast login, that listener hands the union id,
 * nickname, token and avatar URL to ThirdpartyLoginHelper together with a ThirdPartyLoginCallback.
 * The shared instance also holds one optional LoginListener that the callback reports failures to.
 * openPhoneAccount is the page the callback falls back to.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class ThirdPartyAuthPlugin {

    final private String tag = ThirdPartyAuthPlugin.class.getSimpleName();

    static ThirdPartyAuthPlugin instance;

    /**
     * Created on the first call. The callbacks read the listener field of this same instance.
     */
    public static ThirdPartyAuthPlugin getInstance() {
        if (instance == null) {
            instance = new ThirdPartyAuthPlugin();
        }
        return instance;
    }

    /**
     * A null holder, or any value other than 1, opens PhoneAccountActivity in a new task with
     * rseat "wechatfail". A value of 1 launches LoginActivityMarker instead.
     */
    final void openPhoneAccount(Activity activity) {
        LoginSession.LoginStatus holder = LoginSession.getInstance().getStatusHolder();
        if (holder != null && holder.value == 1) {
            LoginActivityMarker.launch(activity, 1);
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, PhoneAccountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("rpage", "");
            intent.putExtra("block", "");
            intent.putExtra("rseat", "wechatfail");
            activity.startActivity(intent);
        }
    }

    /**
     * When fastLogin is true, onSuccess does nothing, so startAltLogin's success starts no
     * passport login here.
     */
    LoginListener createLoginListener(final int loginType, final SoftReference<Activity> activityRef, final boolean autoFinish, boolean fastLogin, final LoginParams loginParams) {
        return new LoginListener() {
            @Override
            public void onSuccess(String s, HashMap<String, Object> paramMap) {
                if (!fastLogin) {
                    // Each paramMap value is cast to String. A missing key passes null, and the
                    // fifth argument is always empty.
                    ThirdpartyLoginHelper.loginWithParams(loginType, (String) paramMap.get("unionid"),
                            (String) paramMap.get("nickname"), (String) paramMap.get("token"), "",
                            (String) paramMap.get("headimgurl"), createLoginCallback(loginType, activityRef, autoFinish, loginParams));
                }
            }

            @Override
            public void onCancel() {
                // Finishes only an activity that is still referenced and not already finishing. A
                // cleared reference makes cancel do nothing.
                if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                    activityRef.get().finish();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                    showToast(activityRef.get(), throwable.getMessage(), 0);
                    activityRef.get().finish();
                }
            }
        };

    }

    /**
     * Only a AccountBaseActivity is handed on. Any other activity, or a cleared reference, gives a
     * callback with a null activity.
     */
    public SnsLoginCallback createLoginCallback(final int loginType, final SoftReference<Activity> mSoftReference, boolean callback, LoginParams loginParams) {
        AccountBaseActivity activity = null;
        if (mSoftReference.get() instanceof AccountBaseActivity) {
            activity = (AccountBaseActivity) mSoftReference.get();
        }
        return new ThirdPartyLoginCallback(this, activity, loginType);
    }

    public void startLogin(Activity activity) {
        // Login type 4 with QqLoginManager.
        QqLoginManager.getQQLoginManager(activity).login(createLoginListener(4, new SoftReference(activity), false, false, null));
    }

    /**
     * Posted to the UI thread. Any exception from showMessage is printed and swallowed.
     */
    void showToast(final Activity activity, final CharSequence textContent, final int duration) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    PassportFacade.getUiHandler().showMessage(activity, String.valueOf(textContent));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * At most one listener at a time. ThirdPartyLoginCallback reports failures to it, and
     * setListener replaces any previous one.
     */
    LoginListener listener;

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public void startAltLogin(Activity activity) {
        // Login type 29, with a fast login, so success is not forwarded to ThirdpartyLoginHelper.
        // The handler gets the application context, not the activity.
        new WechatLoginHandler(activity.getApplicationContext())
                .login(createLoginListener(29, new SoftReference<Activity>(activity), false, true, null));
    }

    public void removeListener(LoginListener listener) {
        // Clears only when the same object is passed, so an older owner cannot remove a listener
        // registered after it.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startQuickLogin(Activity activity) {
        // Login type 2 with WeiboLogin.
        WeiboLogin.getWBLogin(activity).login(createLoginListener(2, new SoftReference(activity), false, false, null));
    }

    /** The SSO host's WeChat login (action 29). */
    public void startSdkLogin(Activity activity) {
        startAltLogin(activity);
    }
}
