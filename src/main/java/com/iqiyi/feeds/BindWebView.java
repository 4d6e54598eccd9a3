/*
 * Extends the base web view with two JavaScript bridges, exposed to pages as "newDevice" and
 * "bindPhone". Each bridge's bindResult moves to the UI thread and reports to the single
 * BindResultListener. The device bridge treats the response as login JSON and passes it to
 * LoginManager. The phone bridge updates the current login response and re-verifies the auth
 * cookie. initWebView and configureSettings here load the verify-mail page and the bind-phone
 * page.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

public class BindWebView extends BaseWebView {

    /**
     * Only one listener is held. While it is null, results from both bridges are dropped silently.
     */
    private BindResultListener listener;

    public interface BindResultListener {
        void onResult(boolean success);
    }

    public BindWebView(Context context) {
        super(context);
        initProgressBar();
    }

    public BindWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressBar();
    }

    public BindWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initProgressBar();
    }

    /**
     * Runs after the base constructor has finished. The bridges only become visible to JavaScript
     * on the next page load, so call this before loadUrl.
     */
    @SuppressLint("AddJavascriptInterface")
    private void initProgressBar() {
        addJavascriptInterface(new DeviceBridge(), "newDevice");
        addJavascriptInterface(new PhoneBindBridge(), "bindPhone");
    }

    class DeviceBridge {
        @JavascriptInterface
        public void bindResult(final boolean success, final String response) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            LoginResponseParser parser = new LoginResponseParser(1);
                            UserInfo.LoginResponse data = parser.parse(jsonObject);
                            // A parser result of null counts as failure. The listener hears false,
                            // and LoginManager is never called.
                            if (data == null) {
                                if (listener != null) {
                                    listener.onResult(false);
                                }
                                return;
                            }
                            LoginManager.getInstance().handleLoginResponse(data, LoginSession.getInstance().getDeviceId(), LoginSession.getInstance().getUuid(), false);
                        } catch (final Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onResult(false);
                            }
                            return;
                        }
                    }
                    // Reached with success false, or after the login response was handled. A false
                    // result skips parsing entirely.
                    if (listener != null) {
                        listener.onResult(success);
                    }
                }
            });
        }
    }

    class PhoneBindBridge {
        @JavascriptInterface
        public void bindResult(final boolean success, final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        // This assumes a login response already exists. Its bind_type is set to
                        // "3" before the cookie is verified again.
                        UserInfo.LoginResponse data = PassportFacade.getUserInfo().getLoginResponse();
                        data.bind_type = "3";
                        PassportFacade.verifyAuthCookie(UserStateUtils.getCookieQencry(), null);
                    }
                    if (listener != null) {
                        listener.onResult(success);
                    }
                }
            });
        }
    }

    /**
     * Loads the verify-mail page from UserStateUtils, whose result comes back through the
     * "newDevice" bridge.
     */
    public void initWebView() {
        loadUrl(UserStateUtils.getVerifyMailUrl());
    }

    public void configureSettings() {
        loadUrl(UserStateUtils.getBindPhoneUrl());
    }

    public void setBindResultListener(BindResultListener listener) {
        this.listener = listener;
    }
}
