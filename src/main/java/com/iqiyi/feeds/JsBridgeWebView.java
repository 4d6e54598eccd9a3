/*
 * Exposes a JsBridge object to pages as "IqiyiJsBridge". Its invoke(json) hops to the UI thread
 * and dispatches on the message "type". The init message is answered with the user and device
 * profile, close and set-title go to the PageListener, and sync-user forwards an auth cookie to
 * the passport module. Replies go back through callJsMethod, which wraps them as {type,
 * response:{result, msg, data}} and runs window.iqiyi.invoke through a javascript: URL. Unknown
 * types are ignored.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeWebView extends BaseWebView {
    public static final String JS_TAG = "JSSDKWebView";
    private final int closeCode = 1;
    private final int initCode = 0;
    private final int syncCode = 2;
    public static final String INIT_PAGE_TYPE = "JSBRIDGE_INIT_PAGE";
    public static final String CLOSE_PAGE_TYPE = "JSBRIDGE_CLOSE_PAGE";
    public static final String SYNC_USER_TYPE = "JSBRIDGE_SYNC_USER";
    public static final String SET_TITLE_TYPE = "JSBRIDGE_SET_TITLE";

    public interface PageListener {
        void onClosePage(JSONObject params);

        void onSetTitle(String title);
    }

    /**
     * Public and nullable. When it is null, close-page and set-title messages are dropped.
     */
    public PageListener listener;

    public JsBridgeWebView(Context context) {
        super(context);
        configureSettings();
    }

    public JsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    public JsBridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureSettings();
    }

    @SuppressLint("AddJavascriptInterface")
    private void configureSettings() {
        addJavascriptInterface(new JsBridge(), "IqiyiJsBridge");
    }

    class JsBridge {
        @JavascriptInterface
        public void invoke(final String json) {
            post(new Runnable() {
                @Override
                public void run() {
                    dispatchMessage(json);
                }
            });
        }
    }

    /**
     * Malformed JSON or an empty type is logged and ignored. Example:
     * {"type":"JSBRIDGE_SET_TITLE","title":"Help"} calls onSetTitle("Help"). Note that the title
     * is read from the top level, while close-page passes the nested "request" object, which may
     * be null.
     */
    private void dispatchMessage(String json) {
        JSONObject payload;
        try {
            payload = new JSONObject(json);
        } catch (JSONException e) {
            DebugLogger.logFormatted(JS_TAG, "json error : json = ", json);
            return;
        }
        String type = payload.optString("type");
        if (PassportSdkUtils.isEmpty(type)) {
            DebugLogger.log(JS_TAG, "type is empty");
            return;
        }
        DebugLogger.logFormatted(JS_TAG, "json = ", json);
        JSONObject request = payload.optJSONObject("request");
        switch (type) {
            case INIT_PAGE_TYPE:
                initWebView();
                break;
            case CLOSE_PAGE_TYPE:
                if (null != listener) {
                    listener.onClosePage(request);
                }
                break;
            case SYNC_USER_TYPE:
                updateUserAuthCookie(request);
                break;
            case SET_TITLE_TYPE:
                if (null != listener) {
                    listener.onSetTitle(payload.optString("title"));
                }
                break;
        }
    }

    /**
     * The user block, with cookie, profile and uid under P00001 to P00003, is added only when
     * someone is logged in and a login response exists. Device fields are always added. If a put
     * throws, the remaining fields are skipped, but the partial request is still sent with result
     * 1.
     */
    protected void initWebView() {
        JSONObject request = new JSONObject();
        JSONObject profile = new JSONObject();
        try {
            if (PassportFacade.isLoggedIn()) {
                UserInfo.LoginResponse data = PassportFacade.getUserInfo().getLoginResponse();
                if (null != data) {
                    profile.put("uid", data.getUserId());
                    profile.put("user_name", data.uname);
                    profile.put("email", data.email);
                    profile.put("nickname", data.uname);
                    profile.put("pru", data.getUserId());
                    profile.put("type", data.accountType);
                    profile.put("pnickname", data.uname);
                    profile.put("env", false);
                    profile.put("icon", data.icon);
                    profile.put("gender", data.gender);
                    profile.put("isvip", UserStateUtils.isVipUsable());
                    // viplevel is added only when VIP data is present. isvip comes from
                    // UserStateUtils either way.
                    if (data.vip != null) {
                        profile.put("viplevel", data.vip.level);
                    }
                    request.put("P00001", data.cookie_qencry);
                    request.put("P00002", profile);
                    request.put("P00003", data.getUserId());
                }
            }
            request.put("type", PassportSdkUtils.isMobilePackage(getContext()) ? "pps" : "iqiyi");
            request.put("deviceId", PassportFacade.getPassportConfig().getDeviceId());
            request.put("qyID", PassportFacade.getPassportConfig().getQyId());
            request.put("dfp", PassportFacade.getPassportConfig().getDfp());
            request.put("version", PassportSdkUtils.getVersionName(getContext()));
            request.put("deviceType", "GPhone");
        } catch (JSONException e) {
            DebugLogger.log(JS_TAG, e.getMessage());
        }
        callJsMethod(INIT_PAGE_TYPE, 1, null,
                request);
    }

    /**
     * Example: (SYNC_USER, 0, "authcookie is null", null) becomes
     * javascript:window.iqiyi.invoke('{"type":"JSBRIDGE_SYNC_USER","response":{"result":0,"msg":"authcookie
     * is null"}}'). Putting a null value into a JSONObject removes the key, so a null msg or data
     * is left out.
     */
    public void callJsMethod(final String type, final int code,
                             final String msg, final JSONObject data) {
        JSONObject body = new JSONObject();
        JSONObject root = new JSONObject();
        try {
            body.put("result", code);
            body.put("msg", msg);
            body.put("data", data);
            root.put("type", type);
            root.put("response", body);
        } catch (JSONException e) {
            DebugLogger.log(JS_TAG, "callJsMethod error : " + e.getMessage());
            return;
        }
        // Single quotes are escaped so the JSON stays inside the quoted JavaScript string
        // argument.
        String js = "javascript:window.iqiyi.invoke('" + root.toString().replace("'", "\\'") + "')";
        DebugLogger.logFormatted(JS_TAG, "callJsMethod : js = ", js);
        loadUrl(js);
    }

    /**
     * If the passport module answers the query bean with false, the method returns without any
     * reply to the page. Otherwise the page always gets a SYNC_USER reply: code 0 for a missing
     * cookie, code 1 after forwarding.
     */
    protected void updateUserAuthCookie(JSONObject request) {
        DebugLogger.log(JS_TAG, "updateUserAuthCookie");
        ModuleCommunication passport = ModuleCommunicationManager.getInstance().getPassportModule();
        boolean ok = (Boolean) passport.getMessage(PassportExBean.obtain(100));
        if (!ok) {
            return;
        }
        String cookie = null;
        if (null != request) {
            cookie = request.optString("authcookie");
        }
        // Covers both a null request and a missing or empty "authcookie" field.
        if (PassportSdkUtils.isEmpty(cookie)) {
            callJsMethod(SYNC_USER_TYPE, 0,
                    "authcookie is null", null);
            return;
        }
        // The cookie is sent without a callback, and VIP activation follows. Success is reported
        // to the page right away, without waiting for the passport module.
        PassportExBean e2 = PassportExBean.obtain(304);
        e2.authcookie = cookie;
        passport.sendMessageNoCallback(e2);
        UserStateUtils.activateVip();
        callJsMethod(SYNC_USER_TYPE, 1, null, null);
    }

}
