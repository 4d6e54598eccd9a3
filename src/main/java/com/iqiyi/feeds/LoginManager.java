/*
 * Keeps one login manager per process that runs passport login, user-info refresh, authcookie
 * renewal and logout against the server, and mirrors each result into preferences, the stored user
 * info and WebView cookies. The network methods build a request from PassportFacade's login
 * module, attach a callback that turns the JSON or parsed LoginResponse into listener calls, and
 * hand the request to the passport storage executor. A successful login goes through
 * handleLoginResponse into saveLoginInfo, or first through refreshVipInfo when the response msg is
 * A00301. Logout clears the token preferences and saves a placeholder user. syncH5Login copies the
 * current authcookie into WebView cookies for two domains. loginType and verificationState are
 * cached fields loaded from preferences in the constructor, while the session id is built on first
 * use and kept in memory.
 */
package com.iqiyi.feeds;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.iqiyi.passportsdk.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages user login state, token lifecycle, cookies, and server interactions.
 */
public final class LoginManager {

    /**
     * Created lazily; volatile lets the double-checked locking in getInstance publish a fully
     * constructed instance to other threads.
     */
    private static volatile LoginManager instance = null;

    /**
     * Cached login type, loaded by loadLoginType in the constructor and rewritten by setLoginType;
     * -1 when nothing is stored.
     */
    private int loginType = -1;
    /**
     * Cached verification state. updateVerificationState and queryLoginStatus store 0 for an
     * account with no bound phone or code P00807, 1 otherwise or on success, and -1 after a failed
     * status query; -1 is also the default.
     */
    private int verificationState = -1;
    /**
     * Receives start() after a login notification and release() on logout or account events; may
     * be null, and every use checks for that.
     */
    private Lifecycle loginListener;
    /**
     * Built once by getSessionId, then reused for the life of the singleton.
     */
    private String sessionId;

    // ---- SharedPreferences names and keys ----
    private static final String SP_NAME                  = "com.iqiyi.passportsdk.SharedPreferences";
    /**
     * When this key is absent from SP_NAME, loadLoginType also looks it up in the
     * default_sharePreference file.
     */
    private static final String KEY_LOGIN_TYPE           = "SNS_LOGIN_TYPE";
    private static final String KEY_VERIFICATION_STATE   = "VERIFICATION_STATE";
    /**
     * Written by updateFingerprintLogin at logout, either with the previous user's id and phone or
     * as empty strings.
     */
    private static final String KEY_FINGER_USER_ID       = "KEY_FINGER_USER_ID";
    private static final String KEY_FINGER_PHONE_NUM     = "KEY_FINGER_PHONE_NUM";
    private static final String KEY_MAIL_ACTIVATED       = "LOGIN_MAIL_ACTIVATED";
    /**
     * Starts from 0 when absent and grows by one on every logoutWithStatus call, silent or not.
     */
    private static final String KEY_ACTIVE_LOGOUT_COUNT  = "ACTIVE_LOGOUT_COUNT";
    /**
     * Holds the cookie of a server logout request that failed, so retryPendingLogout can resend
     * it; removed once a logout request gets any response.
     */
    private static final String KEY_LOGIN_OUT_INFO       = "LOGIN_OUT_INFO";

    // ---- SharedPreferences keys for token persistence ----
    private static final String KEY_TOKEN_EXPIRES_IN     = "passport_expires_in";
    /**
     * removeTokenPreferences, run at logout, is the only code here that touches these token keys,
     * and it resets them to 0 or empty.
     */
    private static final String KEY_TOKEN_REFRESH_TOKEN  = "passport_refresh_token";
    private static final String KEY_TOKEN_ACCESS_TOKEN   = "passport_access_token";
    private static final String KEY_TOKEN_SAVE_TIME      = "passport_save_time";

    // ---- Cookie domains ----
    private static final String HOST_IQIYI               = ".iqiyi.com";
    /**
     * syncCookies and writeWebCookies write every cookie to both this domain and HOST_IQIYI.
     */
    private static final String HOST_PPS                 = ".pps.tv";

    // ---- Result codes ----
    private static final String CODE_SUCCESS             = "A00000";

    /**
     * Reads both cached fields from preferences, so the first getInstance call performs preference
     * reads.
     */
    private LoginManager() {
        this.loginType = loadLoginType();
        this.verificationState = loadVerificationState();
    }

    /**
     * The unsynchronized check skips the lock once the instance exists; the second check inside
     * the lock keeps two racing threads from both constructing one.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    // ------------------------------------------------------------------
    //  Cookie / Web helpers
    // ------------------------------------------------------------------

    private void clearCookiesThenCallback(CookieResultCallback<String> callback, String error) {
        // The synced flag is cleared before removal, so a later syncH5Login fetches cookies again
        // even if removal throws.
        setSessionFlag(false);
        try {
            // createInstance runs before CookieSyncManager.getInstance().sync(), which needs an
            // existing instance; here it runs at every SDK level.
            CookieSyncManager.createInstance(PassportFacade.getAppContext());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            // Failures are only logged; the callback below still runs.
            DebugLogger.log("LoginManager---> ", e.getMessage());
        }
        // Reports through onError even when clearing worked: the error is null for an empty
        // authcookie and empty for clearWebCookies.
        notifyCallback(callback, error);
    }

    /**
     * Null-safe forwarder of an error string to a CookieResultCallback.
     */
    private void notifyCallback(CookieResultCallback<String> callback, String error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    /**
     * Copies each Set-Cookie header into the WebView store for both domains, keeping only the
     * name=value part before the first semicolon, so attributes such as Path or Expires are not
     * stored.
     */
    private void syncCookies(List<String> setCookies) {
        // The flag is set before the writes and stays set even if they throw.
        setSessionFlag(true);
        try {
            // Below Lollipop the CookieSyncManager is created and then synced; from Lollipop on,
            // CookieManager.flush persists the store instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(PassportFacade.getAppContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : setCookies) {
                // Example: "P1=abc; Path=/; HttpOnly" splits into three parts and only "P1=abc" is
                // written; a header with no semicolon is written whole.
                String[] parts = cookie.split(";");
                cookieManager.setCookie(HOST_IQIYI, parts[0]);
                cookieManager.setCookie(HOST_PPS, parts[0]);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Throwable t) {
            DebugLogger.log("LoginManager---> ", t.getMessage());
        }
    }

    /**
     * Fallback used when the authcookie2 request fails: builds cookies locally from the login
     * response, with P00001 holding cookie_qencry, P00002 a URL-encoded JSON summary of the user
     * and P00003 the user id, each written for both domains.
     */
    private void writeWebCookies(UserInfo.LoginResponse response) {
        // A null response only clears the synced flag; no cookies are written or removed.
        if (response == null) {
            setSessionFlag(false);
            return;
        }
        // uname fills three keys and the user id fills two; if a put throws, the keys written
        // before it remain and the later ones are missing.
        JSONObject userInfoJson = new JSONObject();
        try {
            userInfoJson.put("uid", response.getUserId());
            userInfoJson.put("user_name", response.uname);
            userInfoJson.put("email", response.email);
            userInfoJson.put("nickname", response.uname);
            userInfoJson.put("pru", response.getUserId());
            userInfoJson.put("type", response.accountType);
            userInfoJson.put("pnickname", response.uname);
        } catch (JSONException e) {
            DebugLogger.log("LoginManager---> ", e.getMessage());
        }
        // URL encoding lets the JSON braces, quotes and commas sit inside one cookie value; if
        // encoding fails the variable stays null.
        String encodedUserInfo = null;
        try {
            encodedUserInfo = URLEncoder.encode(userInfoJson.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLogger.log("LoginManager---> ", e.getMessage());
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(PassportFacade.getAppContext());
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setCookie(HOST_IQIYI, "P00001=" + response.cookie_qencry);
            cookieManager.setCookie(HOST_IQIYI, "P00002=" + encodedUserInfo);
            cookieManager.setCookie(HOST_IQIYI, "P00003=" + response.getUserId());
            cookieManager.setCookie(HOST_PPS, "P00001=" + response.cookie_qencry);
            cookieManager.setCookie(HOST_PPS, "P00002=" + encodedUserInfo);
            cookieManager.setCookie(HOST_PPS, "P00003=" + response.getUserId());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
        } catch (Throwable t) {
            DebugLogger.log("LoginManager---> ", t.getMessage());
        }
    }

    /**
     * Requests the authcookie2 Set-Cookie headers and writes them to the WebView cookie store.
     * An empty authcookie clears all WebView cookies instead.
     */
    private void fetchAuthCookie(String authcookie, final CookieResultCallback<String> callback) {
        if (TextUtils.isEmpty(authcookie)) {
            clearCookiesThenCallback(callback, null);
            return;
        }
        // Success needs a success code and at least one Set-Cookie header; a success code with no
        // headers is sent down the error path, so syncH5Login falls back to writeWebCookies.
        fetchSetCookieHeaders(authcookie, new CookieResultCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> setCookies) {
                // A null or empty header list calls this callback's own onError with a fixed
                // message.
                if (setCookies != null && setCookies.size() != 0) {
                    syncCookies(setCookies);
                    DebugLogger.log("LoginManager---> ", "acquire authcookie2 successful");
                    if (callback != null) {
                        // Success carries no value; syncH5Login only needs to know that the
                        // cookies were synced.
                        callback.onSuccess(null);
                    }
                } else {
                    onError("response header without Set-cookie");
                }
            }

            @Override
            public void onError(String error) {
                // The error string passes through unchanged: the server msg for a refusal, or
                // empty for a transport failure reported by fetchSetCookieHeaders.
                notifyCallback(callback, error);
                DebugLogger.log("LoginManager---> ", "acquire authcookie2 failed");
            }
        });
    }

    /**
     * Passes a null callback, so the only effects are the cleared synced flag and the removal of
     * all WebView cookies.
     */
    private void clearWebCookies() {
        clearCookiesThenCallback(null, "");
    }

    /**
     * Called from logoutWithStatus before the placeholder user is saved.
     */
    private void clearTokenData() {
        removeTokenPreferences();
    }

    /**
     * The four entries are overwritten with 0 or an empty string rather than removed, so later
     * reads return those values and not the readers' own defaults.
     */
    private void removeTokenPreferences() {
        DebugLogger.log("LoginManager---> ", "logout so refresh all token data");
        PassportFacade.getUiHandler().putLong(KEY_TOKEN_EXPIRES_IN, 0L, SP_NAME);
        PassportFacade.getUiHandler().putString(KEY_TOKEN_REFRESH_TOKEN, "", SP_NAME);
        PassportFacade.getUiHandler().putString(KEY_TOKEN_ACCESS_TOKEN, "", SP_NAME);
        PassportFacade.getUiHandler().putLong(KEY_TOKEN_SAVE_TIME, 0L, SP_NAME);
    }

    /**
     * Fills the four VIP objects with new instances instead of leaving them null.
     */
    private UserInfo.LoginResponse createEmptyLoginResponse() {
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.vip = new UserInfo.Vip();
        response.tennisVip = new UserInfo.TennisVip();
        response.funVip = new UserInfo.FunVip();
        response.sportVip = new UserInfo.SportVip();
        return response;
    }

    // ------------------------------------------------------------------
    //  Session flag
    // ------------------------------------------------------------------

    private void setSessionFlag(boolean active) {
        // Read back by syncH5Login: true after Set-Cookie headers are synced, false after cookies
        // are cleared or when writeWebCookies gets a null response.
        PassportHelper.setH5CookieSynced(active);
    }

    // ------------------------------------------------------------------
    //  Login-related state persistence
    // ------------------------------------------------------------------

    private int loadLoginType() {
        // -101 is the default for a missing key; seeing it starts a lookup in the
        // default_sharePreference file.
        int type = PassportFacade.getUiHandler().getInt(
                KEY_LOGIN_TYPE, -101, SP_NAME);
        if (type == -101) {
            type = -1;
            // Reset to -1 first, so a ClassCastException from the second read leaves -1.
            try {
                type = PassportFacade.getUiHandler().getInt(
                        KEY_LOGIN_TYPE, -1, "default_sharePreference");
            } catch (ClassCastException ignored) {
                // stored value has another type, keep the default
            }
            // A value found there is copied into SP_NAME, so later loads skip the second lookup;
            // -1 is not copied, so the lookup repeats on the next load while nothing is stored.
            if (type != -1) {
                PassportFacade.getUiHandler().putInt(
                        KEY_LOGIN_TYPE, type, SP_NAME);
            }
        }
        return type;
    }

    /**
     * Uses the preference file named by UserStateUtils, unlike the other keys here, which go to
     * SP_NAME or the default_sharePreference file.
     */
    private int loadVerificationState() {
        return PassportFacade.getUiHandler().getInt(
                KEY_VERIFICATION_STATE, -1, UserStateUtils.getSharedPreferencesName());
    }

    /**
     * Updates the cache and the preference together, so a new process loads the same value.
     */
    public void setLoginType(int type) {
        this.loginType = type;
        PassportFacade.getUiHandler().putInt(
                KEY_LOGIN_TYPE, type, SP_NAME);
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * When the state is not 1 but the user is logged in and the phone is bound, it is promoted to
     * 1 and persisted before returning; once 1, the value is returned without further checks.
     */
    public int getVerificationState() {
        if (verificationState != 1) {
            if (PassportFacade.isLoggedIn() && !UserStateUtils.isPhoneUnbound()) {
                setVerificationState(1);
            }
        }
        return verificationState;
    }

    /**
     * Writes through to preferences on every call, even when the value is unchanged.
     */
    public void setVerificationState(int state) {
        this.verificationState = state;
        PassportFacade.getUiHandler().putInt(
                KEY_VERIFICATION_STATE, state, UserStateUtils.getSharedPreferencesName());
    }

    // ------------------------------------------------------------------
    //  Message / error handling
    // ------------------------------------------------------------------

    private void notifyFailure(PassportResultListener listener, String code, String message) {
        if (listener != null) {
            listener.onFailure(code, message);
        }
    }

    /**
     * In renewAuthCookie and checkInsecureAccount, A00001 and A00005 are the codes treated as a
     * forced logout.
     */
    private boolean isForcedLogoutCode(String code) {
        return "A00001".equals(code) || "A00005".equals(code);
    }

    // ------------------------------------------------------------------
    //  Stored login info
    // ------------------------------------------------------------------

    private void updateVerificationState(UserInfo.LoginResponse response) {
        // Never lowers an existing 1, and getVerificationState may itself raise the state to 1
        // before this check.
        if (getVerificationState() == 1) {
            return;
        }
        if (response == null) {
            return;
        }
        // Unbound means an empty phone and a bind_type other than "2" or "4". Example: empty phone
        // with bind_type "2" stores 1; empty phone with bind_type "1" stores 0.
        boolean phoneUnbound = PassportSdkUtils.isEmpty(response.phone)
                && !"2".equals(response.bind_type)
                && !"4".equals(response.bind_type);
        if (phoneUnbound) {
            // getInstance() returns this same singleton, so this is the same as calling
            // setVerificationState directly.
            getInstance().setVerificationState(0);
        } else {
            getInstance().setVerificationState(1);
        }
    }

    /**
     * The save path behind both handleLoginResponse overloads; refreshing is true when an existing
     * login is fetched again, which skips the login_success pingback.
     */
    private void saveLoginInfo(UserInfo.LoginResponse response, String areaCode,
                               String phoneNumber, String account, boolean refreshing) {
        if (response == null) {
            DebugLogger.log("LoginManager---> ", "loginResponse is null, so return");
            return;
        }
        if (!refreshing) {
            LoginPingback.sendPagePingback("login_success");
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setAuth(response.cookie_qencry);
        // A non-empty caller value beats the response field, and an empty one falls back to it;
        // both handleLoginResponse overloads pass an empty account, so uname is always used for
        // the account.
        userInfo.setUserAccount(PassportSdkUtils.isEmpty(account) ? response.uname : account);
        userInfo.setAreaCode(PassportSdkUtils.isEmpty(areaCode) ? response.area_code : areaCode);
        userInfo.setUserPhoneNum(PassportSdkUtils.isEmpty(phoneNumber) ? response.phone : phoneNumber);
        userInfo.setUserEmail(response.email);
        userInfo.setLastIcon(response.icon);
        userInfo.setLoginResponse(response);
        userInfo.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        // Must come before the steps below, since the mail flag reads the activated field back
        // from the stored user through PassportFacade.getUserInfo().
        PassportFacade.saveUserInfo(userInfo, true);

        updateVerificationState(response);
        // Only the exact string "1" counts as activated; any other value, including null, saves
        // false.
        saveMailActivated("1".equals(PassportFacade.getUserInfo().getLoginResponse().activated));
        if (UserStateUtils.getEmailActivateStatus() == -1) {
            UserStateUtils.setSecurityStatus(0);
        }
    }

    // ------------------------------------------------------------------
    //  Fingerprint login
    // ------------------------------------------------------------------

    private void updateFingerprintLogin(UserInfo userInfo) {
        // Called at logout with the previous user: the fingerprint keys keep that user's id and
        // phone only while fingerprint login is enabled and registered and a login response
        // exists; otherwise both keys are blanked.
        boolean fingerprintEnabled = FingerLoginHelper.isFingerEnabled();
        boolean alreadyRegistered = FingerLoginHelper.isAlreadyRegistered();
        boolean hasLoginResponse = userInfo.getLoginResponse() != null;

        if (fingerprintEnabled && alreadyRegistered && hasLoginResponse) {
            String userId = userInfo.getLoginResponse().getUserId();
            String phone = userInfo.getLoginResponse().phone;
            PassportFacade.getUiHandler().putString(
                    KEY_FINGER_USER_ID, userId, SP_NAME);
            PassportFacade.getUiHandler().putString(
                    KEY_FINGER_PHONE_NUM, phone, SP_NAME);
            FingerLoginHelper.setAlreadyRegistered(true);
        } else {
            PassportFacade.getUiHandler().putString(
                    KEY_FINGER_USER_ID, "", SP_NAME);
            PassportFacade.getUiHandler().putString(
                    KEY_FINGER_PHONE_NUM, "", SP_NAME);
        }
    }

    // ------------------------------------------------------------------
    //  Mail activation
    // ------------------------------------------------------------------

    private void saveMailActivated(boolean activated) {
        PassportFacade.getUiHandler().putBoolean(
                KEY_MAIL_ACTIVATED, activated, SP_NAME);
    }

    // ------------------------------------------------------------------
    //  Login state notification
    // ------------------------------------------------------------------

    private void notifyLoginStateChanged(boolean notifyLogin) {
        // Callers pass their notifyLogin argument straight through, so false skips the
        // cross-module event, the listener and the pending result callback.
        if (!notifyLogin) {
            return;
        }
        if (ModuleCommunicationManager.getInstance().isHostProcess()) {
            // Only the host process registers the CodeHolder; this path uses 1, logout uses 2 and
            // onAccountEvent uses 3.
            ModuleCommunicationManager.getInstance().registerObject(new CodeHolder(1));
        }
        // Copied to a local, so a concurrent setLoginListener(null) between the check and the call
        // cannot cause a NullPointerException.
        Lifecycle listener = this.loginListener;
        if (listener != null) {
            listener.start();
        }
        LoginSession session = LoginSession.getInstance();
        // The pending result callback is invoked once with null and then cleared, so a later
        // notification does not call it again.
        if (session != null && session.getResultCallback() != null) {
            session.getResultCallback().onResult(null);
            session.setResultCallback(null);
        }
    }

    // ==================================================================
    //  Public API
    // ==================================================================

    // ------------------------------------------------------------------
    //  Login state listeners
    // ------------------------------------------------------------------

    public void setLoginListener(Lifecycle listener) {
        this.loginListener = listener;
    }

    // ------------------------------------------------------------------
    //  Authorization login
    // ------------------------------------------------------------------

    public void authLogin(int type, String account, String authCode, String extra,
                          final AuthLoginCallback callback) {
        // Each auth login sends the literal 1 together with the device name, device type and qyid
        // from the passport config.
        PassportHttpRequest<JSONObject> request = PassportFacade
                .getLoginModule()
                .authLogin(account, authCode, extra, type, 1,
                        PassportFacade.getPassportConfig().getDeviceName(),
                        PassportFacade.getPassportConfig().getDeviceType(),
                        PassportFacade.getPassportConfig().getQyid());
        request.setCallback(new HttpCallback() {
            private void handleResponse(JSONObject json) {
                String code = json.optString("code");
                String msg = json.optString("msg");
                // Success needs both code A00000 and a data object; a success code without data
                // falls through to the checks below and ends in onFailure.
                if (CODE_SUCCESS.equals(code)) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        String authcookie = data.optString("authcookie");
                        // isNewUser defaults to true when the field is absent; the token is stored
                        // in LoginFlowManager before the callback runs.
                        boolean isNewUser = data.optBoolean("isNewUser", true);
                        String token = data.optString("token");
                        LoginFlowManager.getInstance().setToken(token);
                        if (callback != null) {
                            callback.onSuccess(authcookie, isNewUser);
                        }
                        return;
                    }
                }
                // P00908 goes to onNotice; with no callback, nothing is reported for any code.
                if ("P00908".equals(code) && callback != null) {
                    callback.onNotice(msg);
                    return;
                }
                if (callback != null) {
                    // For P00182 and P00180 the code is prefixed to the message: code P00182 with
                    // msg "x" gives "P00182#x"; other codes pass only the msg.
                    String message = "P00182".equals(code) || "P00180".equals(code) ? code + "#" + msg : msg;
                    callback.onFailure(message);
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((JSONObject) data);
            }

            @Override
            public void onFailure(Object error) {
                // Every transport failure maps to onNetworkError, with no message.
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    // ------------------------------------------------------------------
    //  Account info query
    // ------------------------------------------------------------------

    /**
     * Query account info for the stored cookie.
     */
    public void queryAccountInfo(final LoginListeners.ErrorListener listener) {
        // Uses the stored authcookie from UserStateUtils, so the query reflects the current login.
        PassportHttpRequest<ResponseData> request = PassportFacade
                .getLoginModule()
                .getAccountInfo(UserStateUtils.getCookieQencry(), PassportFacade.getPassportConfig().getQyid());
        // The parsed ResponseData goes to onResult; a transport failure reports null through the
        // same onResult.
        request.setParser(new AccountInfoParser()).setCallback(new HttpCallback() {
            private void handleResponse(ResponseData response) {
                if (listener != null) {
                    listener.onResult(response);
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((ResponseData) data);
            }

            @Override
            public void onFailure(Object error) {
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    // ------------------------------------------------------------------
    //  User info refresh
    // ------------------------------------------------------------------

    public void refreshUserInfo(@NonNull final PassportResultListener listener) {
        // Resends any earlier failed logout before the login check, so it runs even when the user
        // is logged out.
        retryPendingLogout();
        // When logged out, the listener is never called.
        if (!PassportFacade.isLoggedIn()) {
            return;
        }
        // A null client info is sent as an empty string.
        String clientInfo = PassportSdkUtils.getClientInfo(PassportFacade.getAppContext());
        PassportHttpRequest<UserInfo.LoginResponse> request = PassportFacade
                .getLoginModule()
                .getUserInfo(UserStateUtils.getCookieQencry(), 0,
                        PassportFacade.getPassportConfig().getDeviceType(),
                        PassportSdkUtils.encode(PassportFacade.getPassportConfig().getDeviceName()), 1,
                        "userinfo,qiyi_vip,qiyi_tennis_vip,fun_vip,sport_vip, update_items",
                        clientInfo == null ? "" : clientInfo, "1");
        request.setParser(new LoginResponseParser(0))
                .setConnectTimeout(1)
                .setCallback(new HttpCallback() {
                    private void handleResponse(UserInfo.LoginResponse response) {
                        // Keeps the current stored authcookie on the response before it is saved.
                        if (response != null && CODE_SUCCESS.equals(response.code)) {
                            response.cookie_qencry = UserStateUtils.getCookieQencry();
                            PassportFacade.getUserInfo();
                            // msg A00301 routes through refreshVipInfo, which fetches VIP data,
                            // saves and then calls listener.onSuccess; any other msg saves and
                            // reports at once.
                            if (!"A00301".equals(response.msg)) {
                                handleLoginResponse(response, true);
                                listener.onSuccess();
                            } else {
                                refreshVipInfo(response, true, null, listener);
                            }
                        } else {
                            // Any non-success, including a null parse result, calls
                            // PassportFacade.logout(true) before reporting the failure.
                            PassportFacade.logout(true);
                            if (response != null) {
                                listener.onFailure(response.code, response.msg);
                            } else {
                                listener.onFailure(null, null);
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleResponse((UserInfo.LoginResponse) data);
                    }

                    @Override
                    public void onFailure(Object error) {
                        // A transport failure is reported as a cancel and leaves the login in
                        // place.
                        listener.onCancel();
                    }
                });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Keeps the caller's area code and phone in the stored user when they are non-empty.
     */
    public void handleLoginResponse(UserInfo.LoginResponse response, String areaCode,
                                    String phoneNumber, boolean refreshing) {
        saveLoginInfo(response, areaCode, phoneNumber, "", refreshing);
    }

    /**
     * Variant without phone details; both variants end in saveLoginInfo.
     */
    public void handleLoginResponse(UserInfo.LoginResponse response, boolean refreshing) {
        saveLoginInfo(response, "", "", "", refreshing);
    }

    /**
     * Fetches the VIP info for the response, then saves the login. A failed fetch marks
     * every VIP entry with code A00301.
     */
    public void refreshVipInfo(final UserInfo.LoginResponse response, final boolean refreshing,
                               final LoginEventListener eventListener, final PassportResultListener listener) {
        // response and its four VIP objects must be non-null, because the failure path writes
        // their codes directly.
        PassportApiHelper.fetchVipInfo(response, new HttpCallback() {
            private void deliverResult() {
                handleLoginResponse(response, refreshing);
                // eventListener takes precedence: when both listeners are given, only
                // onVerifyResponse runs.
                if (eventListener != null) {
                    eventListener.onVerifyResponse(response);
                } else if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(Object error) {
                response.tennisVip.code = "A00301";
                response.vip.code = "A00301";
                response.funVip.code = "A00301";
                response.sportVip.code = "A00301";
                deliverResult();
            }

            @Override
            public void onSuccess(Object data) {
                // Any result that is not a LoginResponse is handled as a failure, which marks all
                // four VIP entries.
                if (data instanceof UserInfo.LoginResponse) {
                    UserInfo.LoginResponse vipResponse = (UserInfo.LoginResponse) data;
                    // Only the four VIP objects come from the fetched response; every other field
                    // of the original response is kept.
                    response.tennisVip = vipResponse.tennisVip;
                    response.vip = vipResponse.vip;
                    response.funVip = vipResponse.funVip;
                    response.sportVip = vipResponse.sportVip;
                    deliverResult();
                } else {
                    onFailure(null);
                }
            }
        });
    }

    // ------------------------------------------------------------------
    //  Cookie sync
    // ------------------------------------------------------------------

    /**
     * Stores a new authcookie for the logged-in user.
     */
    public void updateAuthCookie(String newCookie) {
        // Writes only when logged in, the cookie is non-empty and it differs from the stored one,
        // so repeating a call with the same cookie does nothing.
        if (PassportFacade.isLoggedIn()
                && !PassportSdkUtils.isEmpty(newCookie)
                && !newCookie.equals(UserStateUtils.getCookieQencry())) {
            UserInfo userInfo = PassportFacade.getUserInfoCopy();
            userInfo.getLoginResponse().cookie_qencry = newCookie;
            PassportFacade.updateUserInfo(userInfo);
        }
    }

    // ------------------------------------------------------------------
    //  Token / authcookie queries
    // ------------------------------------------------------------------

    /**
     * Requests an authcookie and reports it through the listener.
     */
    public void queryAuthCookie(String mode, final LoginListeners.ErrorListener listener) {
        // Sends the stored authcookie, the mode as given and the qyid.
        PassportHttpRequest<JSONObject> request = PassportFacade
                .getLoginModule()
                .getAuthCookie(UserStateUtils.getCookieQencry(), mode,
                        PassportFacade.getPassportConfig().getQyid());
        request.setCallback(new HttpCallback() {
            // Every outcome goes through onError: success passes (null, null, authcookie), P00606
            // passes only the code, other codes pass the code and msg, and a transport failure
            // passes all nulls. A success code without a data object reports nothing.
            private void handleResponse(JSONObject json) {
                String code = json.optString("code");
                if (CODE_SUCCESS.equals(code)) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        String authcookie = data.optString("authcookie");
                        if (listener != null) {
                            listener.onError(null, null, authcookie);
                        }
                    }
                } else if ("P00606".equals(code)) {
                    if (listener != null) {
                        listener.onError(code, null, null);
                    }
                } else if (listener != null) {
                    listener.onError(code, json.optString("msg"), null);
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((JSONObject) data);
            }

            @Override
            public void onFailure(Object error) {
                if (listener != null) {
                    listener.onError(null, null, null);
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Fetch Set-Cookie headers for the cookie and pass them to the callback.
     */
    public void fetchSetCookieHeaders(final String cookie,
                                      final CookieResultCallback<List<String>> callback) {
        PassportClientConfig config = PassportFacade.getPassportConfig();
        String qyid = config.getQyid();
        String ua = config.getUserAgent();
        // The session id is built once and reused, so every authcookie2 request from this process
        // sends the same value.
        String sessionKey = getSessionId();
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().getAuthCookie2(cookie, qyid, ua, sessionKey, true);
        request.setCallback(new SimpleCallback<JSONObject, Map<String, List<String>>>() {
            @Override
            public void onData(JSONObject data, Map<String, List<String>> headers) {
                String code = PassportJsonUtils.getString(data, "code");
                if (CODE_SUCCESS.equals(code)) {
                    // A missing header yields null, which fetchAuthCookie treats as a failure.
                    List<String> setCookies = headers.get("Set-Cookie");
                    callback.onSuccess(setCookies);
                } else {
                    String message = PassportJsonUtils.getString(data, "msg");
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Object error) {
                // A transport failure reports an empty message, while a server refusal carries its
                // msg.
                callback.onError("");
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    // ------------------------------------------------------------------
    //  Full user info fetch (with VIP)
    // ------------------------------------------------------------------

    public void fetchUserInfo(String cookie, final PassportResultListener listener) {
        // Captured before the request: a user already logged in counts as refreshing, which skips
        // the login_success pingback.
        final boolean refreshMode = PassportFacade.isLoggedIn();
        // An empty cookie argument falls back to the stored authcookie; the chosen cookie is
        // written into the response before saving.
        final String currentCookie = PassportSdkUtils.isEmpty(cookie) ? UserStateUtils.getCookieQencry() : cookie;
        String clientInfo = PassportSdkUtils.getClientInfo(PassportFacade.getAppContext());
        PassportHttpRequest<UserInfo.LoginResponse> request = PassportFacade
                .getLoginModule()
                .getUserInfo(currentCookie, 0,
                        PassportFacade.getPassportConfig().getDeviceType(),
                        PassportSdkUtils.encode(PassportFacade.getPassportConfig().getDeviceName()), 1,
                        "userinfo,qiyi_vip,qiyi_tennis_vip,fun_vip,sport_vip,update_items",
                        clientInfo == null ? "" : clientInfo, "1");
        request.setParser(new LoginResponseParser(0)).setCallback(new HttpCallback() {
            private void handleResponse(UserInfo.LoginResponse response) {
                if (response != null && CODE_SUCCESS.equals(response.code)) {
                    response.cookie_qencry = currentCookie;
                    if (!"A00301".equals(response.msg)) {
                        handleLoginResponse(response, refreshMode);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    } else {
                        refreshVipInfo(response, refreshMode, null, listener);
                    }
                } else if (listener != null) {
                    if (response != null) {
                        listener.onFailure(response.code, response.msg);
                    } else {
                        listener.onFailure(null, null);
                    }
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((UserInfo.LoginResponse) data);
            }

            @Override
            public void onFailure(Object error) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    // ------------------------------------------------------------------
    //  Auth cookie renewal
    // ------------------------------------------------------------------

    /**
     * Renew the authcookie, at most once per 24h.
     *
     * @param listener    callback for success/failure
     * @param notifyError whether to notify failure when throttled or not logged in
     */
    public void renewAuthCookie(final String cookie, final PassportResultListener listener,
                                boolean notifyError) {
        // Both checks run before the throttle; with notifyError false the caller gets no callback
        // at all in these cases.
        if (!PassportFacade.isLoggedIn()
                || PassportSdkUtils.isEmpty(PassportFacade.getPassportConfig().getDfp())) {
            if (notifyError) {
                notifyFailure(listener, "P998", "current is logout or dfp is empty");
            }
            return;
        }

        // The throttle key includes the user id, so each user has their own renewal time.
        String key = "Last_RenewAuthcookie_Time_" + UserStateUtils.getUserId2();
        // Read last renewal time, falling back to legacy default sharePreference
        long lastTime = PassportFacade.getUiHandler().getLong(key, -101L, SP_NAME);
        // -101 means nothing is stored in SP_NAME; the default_sharePreference read then defaults
        // to 0, so a user with no stored time passes the check below.
        if (lastTime == -101L) {
            lastTime = PassportFacade.getUiHandler().getLong(key, 0L, "default_sharePreference");
        }
        // 86400000 ms is 24 hours. Example: last renewal at 10:00, a call at 09:59 the next day is
        // refused with P999 and a call at 10:00 goes ahead; a stored time later than now also
        // gives a difference below the limit and is refused.
        if (System.currentTimeMillis() - lastTime < 86400000L) {
            if (notifyError) {
                notifyFailure(listener, "P999", "renew authcookie count > 1 in 24 hours, so return");
            }
            return;
        }
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().renewAuthCookie(cookie,
                PassportFacade.getPassportConfig().getQyid());
        request.setCallback(new HttpCallback() {
            private void handleResponse(JSONObject json) {
                String code = json.optString("code");
                // A response with no code counts as a cancel and records no renewal time.
                if (PassportSdkUtils.isEmpty(code)) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                } else if (isForcedLogoutCode(code)) {
                    // This is the class's own silent logout, which clears local state but sends no
                    // server logout request.
                    logout(true);
                    if (listener != null) {
                        // The renewal time is recorded only when a listener is present, so calls
                        // without a listener are not throttled.
                        PassportFacade.getUiHandler().putLong(key, System.currentTimeMillis(), SP_NAME);
                        listener.onFailure(code, json.optString("msg"));
                    }
                } else {
                    // Any other code counts as a renewal; a non-empty data string becomes the new
                    // authcookie through updateAuthCookie.
                    String newCookie = json.optString("data");
                    if (!PassportSdkUtils.isEmpty(newCookie)) {
                        updateAuthCookie(newCookie);
                    }
                    if (listener != null) {
                        PassportFacade.getUiHandler().putLong(key, System.currentTimeMillis(), SP_NAME);
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((JSONObject) data);
            }

            @Override
            public void onFailure(Object error) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Convenience overload: renew without reporting skipped renewals.
     */
    public void renewAuthCookie(String cookie, PassportResultListener listener) {
        renewAuthCookie(cookie, listener, false);
    }

    // ------------------------------------------------------------------
    //  H5 cookie synchronization
    // ------------------------------------------------------------------

    /**
     * Synchronize cookies to the WebView.
     * When not logged in or no cookie is available, clears WebView cookies.
     */
    public void syncH5Login(String currentCookie, UserInfo userInfo, final boolean notifyLogin) {
        // A missing user or one not in LOGIN status clears WebView cookies and still notifies.
        if (userInfo == null || userInfo.getUserStatus() != UserInfo.USER_STATUS.LOGIN) {
            clearWebCookies();
            notifyLoginStateChanged(notifyLogin);
            return;
        }

        String authcookie = null;
        if (userInfo.getLoginResponse() != null) {
            authcookie = userInfo.getLoginResponse().cookie_qencry;
        }
        final UserInfo cachedInfo = userInfo;
        if (!TextUtils.isEmpty(authcookie)) {
            // Fetches only when the cookie is not synced yet or differs from currentCookie;
            // otherwise nothing happens and no notification is sent.
            if (!PassportHelper.isH5CookieSynced() || !authcookie.equals(currentCookie)) {
                fetchAuthCookie(authcookie, new CookieResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        DebugLogger.log("LoginManager---> ", "create cookie for h5 successful");
                        notifyLoginStateChanged(notifyLogin);
                    }

                    @Override
                    public void onError(String error) {
                        DebugLogger.log("LoginManager---> ", "create cookie for h5 failed");
                        // On failure the cookies are built locally from the cached login response,
                        // and notification then proceeds as on success.
                        writeWebCookies(cachedInfo.getLoginResponse());
                        notifyLoginStateChanged(notifyLogin);
                    }
                });
            }
        } else {
            clearWebCookies();
            notifyLoginStateChanged(notifyLogin);
        }
    }

    /**
     * Fetch authcookie for H5 with identity verification credentials.
     */
    public void requestAuthCookie(String domain, String checkUrl, String appIdentify,
                                  String encryptedIdentify, final HttpCallback callback) {
        // The identity string is RSA-encrypted with the passport public key before sending, and
        // "1" and "30" are passed as fixed arguments.
        PassportHttpRequest<JSONObject> request = PassportFacade
                .getLoginModule()
                .requestAuthCookie(UserStateUtils.getCookieQencry(), domain, checkUrl, appIdentify,
                        PassportRsaEncryptor.encryptWithPublicKey(encryptedIdentify),
                        "1", String.valueOf(30),
                        PassportFacade.getPassportConfig().getQyid());
        request.setCallback(new HttpCallback() {
            private void handleResponse(JSONObject json) {
                String code = json.optString("code");
                // A success code without data calls nothing; a refusal passes the msg and a
                // transport failure passes null, both through onFailure.
                if (CODE_SUCCESS.equals(code)) {
                    JSONObject data = json.optJSONObject("data");
                    if (data != null) {
                        String authcookie = data.optString("authcookie");
                        if (callback != null) {
                            callback.onSuccess(authcookie);
                        }
                    }
                } else if (callback != null) {
                    callback.onFailure(json.optString("msg"));
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((JSONObject) data);
            }

            @Override
            public void onFailure(Object error) {
                if (callback != null) {
                    callback.onFailure(null);
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    // ------------------------------------------------------------------
    //  Account login (phone / password)
    // ------------------------------------------------------------------

    public void loginByAccount(String areaCode, String phone, String password,
                               String cookie, String dfp, final LoginEventListener listener) {
        // The password is RSA-encrypted with the passport public key before it is sent.
        PassportHttpRequest<UserInfo.LoginResponse> request = PassportFacade.getLoginModule()
                .loginByPassword(areaCode, phone, PassportRsaEncryptor.encryptWithPublicKey(password), cookie,
                        1, "userinfo,qiyi_vip,qiyi_tennis_vip,fun_vip,sport_vip", dfp);
        request.setParser(new LoginResponseParser(0)).setReadTimeout(6000).setCallback(new HttpCallback() {
            private void handleResponse(UserInfo.LoginResponse response) {
                if (response != null) {
                    LoginSession session = LoginSession.getInstance();
                    int insecureAccount = response.insecure_account;
                    // insecure_account equal to 1 marks the session as authorizing; any other
                    // value clears that mark for this attempt.
                    boolean isAuthorizing = (insecureAccount == 1);
                    session.setAuthorizing(isAuthorizing);
                    String code = response.code;
                    // The first switch maps seven known codes to an index from 0 to 6; any other
                    // code, success included, keeps -1 and reaches the default branch.
                    int bri = -1;
                    switch (code) {
                        case "P00803":
                            bri = 0;
                            break;
                        case "P00801":
                            bri = 1;
                            break;
                        case "P00807":
                            bri = 2;
                            break;
                        case "P00908":
                            bri = 3;
                            break;
                        case "P00107":
                            bri = 4;
                            break;
                        case "P00182":
                            bri = 5;
                            break;
                        case "P00223":
                            bri = 6;
                            break;
                    }
                    switch (bri) {
                        case 0:
                            // Index 0 stores the verify token and the phone argument through
                            // setEmail, then reports onComplete.
                            LoginSession.getInstance().setVerifyToken(response.token, false);
                            LoginSession.getInstance().setEmail(phone);
                            if (listener != null) {
                                listener.onComplete();
                            }
                            break;
                        case 1:
                            // Index 1 stores the verify token and copies several new-device fields
                            // of the response into the session setters, then reports onLoading.
                            LoginSession.getInstance().setVerifyToken(response.token, false);
                            LoginSession.getInstance().setUuid(response.newdevice_phone);
                            LoginSession.getInstance().setDeviceId(response.newdevice_area_code);
                            LoginSession.getInstance().setAgreementAccepted(response.need_up_msg);
                            LoginSession.getInstance().setPasswordSet(response.recommend_qrcode);
                            LoginSession.getInstance().setAvatarUrl(response.master_device);
                            if (listener != null) {
                                listener.onLoading();
                            }
                            break;
                        case 2:
                            LoginSession.getInstance().setDeviceName(response.token);
                            if (listener != null) {
                                listener.onCancel();
                            }
                            break;
                        case 3:
                            if (listener != null) {
                                listener.onMessage(response.msg);
                            }
                            break;
                        case 4:
                            // Index 4 takes the toast path only when imgtype is 4 and a listener
                            // exists; otherwise the whole response goes to onPhoneResponse.
                            if (4 == response.imgtype && listener != null) {
                                LoginSession.getInstance().setAccountName("/apis/reglogin/mobile_login.action");
                                listener.onToast(response.code);
                            } else if (listener != null) {
                                listener.onPhoneResponse(response);
                            }
                            break;
                        case 5:
                            if (listener != null) {
                                listener.onHint(response.code);
                            }
                            break;
                        case 6:
                            if (listener != null) {
                                listener.onSessionReceived(LoginSession.getInstance().getSession());
                            }
                            break;
                        default:
                            // A non-success code goes to onLoginResponse; a success with msg
                            // A00301 fetches VIP info first, and any other success saves the login
                            // and reports onVerifyResponse.
                            if (!CODE_SUCCESS.equals(response.code)) {
                                if (listener != null) {
                                    listener.onLoginResponse(response);
                                }
                            } else if (!"A00301".equals(response.msg)) {
                                handleLoginResponse(response, false);
                                if (listener != null) {
                                    listener.onVerifyResponse(response);
                                }
                            } else {
                                // refreshing is false, so the login_success pingback is sent, and
                                // the LoginEventListener gets onVerifyResponse after saving.
                                refreshVipInfo(response, false, listener, null);
                            }
                            break;
                    }
                } else if (listener != null) {
                    // A null parse result reaches onLoginResponse as null.
                    listener.onLoginResponse(null);
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((UserInfo.LoginResponse) data);
            }

            @Override
            public void onFailure(Object error) {
                if (listener != null) {
                    // Every transport failure maps to onRetry.
                    listener.onRetry();
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    // ------------------------------------------------------------------
    //  Security checks
    // ------------------------------------------------------------------

    /**
     * Check whether the current account has an insecure account flag.
     *
     * @param autoLogout when true, automatically logout on forced-logout codes
     */
    public void checkInsecureAccount(final boolean autoLogout, @NonNull final PassportResultListener listener) {
        // Logged-out callers get no callback.
        if (!PassportFacade.isLoggedIn()) {
            return;
        }
        String cookie = UserStateUtils.getCookieQencry();
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().checkAccountStatus(cookie, "insecure_account");
        // A transport failure goes to onCancel and never logs out.
        request.setConnectTimeout(2).setCallback(new HttpCallback() {
            private void handleResponse(JSONObject json) {
                String code = json.optString("code");
                // Forced-logout codes fail the check whether or not autoLogout clears the session;
                // every other code, including unknown ones, counts as success.
                if (isForcedLogoutCode(code)) {
                    if (autoLogout) {
                        PassportFacade.logout(true);
                    }
                    listener.onFailure(code, json.optString("msg"));
                } else {
                    listener.onSuccess();
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((JSONObject) data);
            }

            @Override
            public void onFailure(Object error) {
                listener.onCancel();
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    // ------------------------------------------------------------------
    //  Logout
    // ------------------------------------------------------------------

    private void logout(boolean silent) {
        logoutWithStatus(silent, UserInfo.USER_STATUS.LOGOUT);
    }

    /**
     * status lets callers store a status other than LOGOUT; the private logout passes LOGOUT. The
     * server is told only when not silent and still logged in, while the local clearing below
     * always runs.
     */
    public void logoutWithStatus(boolean silent, UserInfo.USER_STATUS status) {
        // Notify the server unless silent
        if (!silent && PassportFacade.isLoggedIn()) {
            String cookie = UserStateUtils.getCookieQencry();
            requestLogout(cookie);
        }

        // Track logout count
        int logoutCount = PassportFacade.getUiHandler().getInt(
                KEY_ACTIVE_LOGOUT_COUNT, 0, SP_NAME);
        // Written back before any other clearing step.
        PassportFacade.getUiHandler().putInt(
                KEY_ACTIVE_LOGOUT_COUNT, logoutCount + 1, SP_NAME);

        // Clear token data
        clearTokenData();

        // Create a fresh logout UserInfo that retains display properties
        UserInfo logoutInfo = new UserInfo();
        // Read before updateUserInfo replaces it, so the display fields and the fingerprint
        // binding come from the account being logged out.
        UserInfo previous = PassportFacade.getUserInfo();
        logoutInfo.setUserAccount(previous.getUserAccount());
        logoutInfo.setAreaCode(previous.getAreaCode());
        logoutInfo.setUserPhoneNum(previous.getUserPhoneNum());
        logoutInfo.setUserEmail(previous.getUserEmail());
        logoutInfo.setLastIcon(previous.getLastIcon());
        logoutInfo.setUserStatus(status);
        // An empty response with non-null VIP objects replaces the real one, so the stored user no
        // longer holds an authcookie.
        logoutInfo.setLoginResponse(createEmptyLoginResponse());

        // Runs with the previous user before it is replaced, so the fingerprint keys can keep that
        // user's id and phone.
        updateFingerprintLogin(previous);
        PassportFacade.updateUserInfo(logoutInfo);

        // Reset related state
        saveMailActivated(false);
        // Security status becomes -1 here; saveLoginInfo sets it to 0 at login when the email
        // activation status is -1.
        UserStateUtils.setSecurityStatus(-1);
        PassportFacade.getNetworkModule().sdkLogin().logout();
        PassportFacade.getNetworkModule().sdkLogin().clearCache();
        PassportFacade.getNetworkModule().sdkLogin().saveToken("");
        PassportFacade.getNetworkModule().sdkLogin().refreshSession();
        // Host process only; code 2 here pairs with 1 in notifyLoginStateChanged.
        if (ModuleCommunicationManager.getInstance().isHostProcess()) {
            ModuleCommunicationManager.getInstance().registerObject(new CodeHolder(2));
        }
        Lifecycle listener = this.loginListener;
        if (listener != null) {
            listener.release();
        }
    }

    /**
     * Any response removes the stored pending cookie, and a transport failure stores this cookie
     * so retryPendingLogout can resend it. Only one pending cookie is kept, and a newer failure
     * overwrites it.
     */
    private void requestLogout(final String cookie) {
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().logout(cookie);
        request.setCallback(new HttpCallback() {
            private void clearLoginOutInfo() {
                PassportFacade.getUiHandler().remove(KEY_LOGIN_OUT_INFO, SP_NAME);
            }

            private void saveLoginOutInfo(String cookieValue) {
                PassportFacade.getUiHandler().putString(KEY_LOGIN_OUT_INFO, cookieValue, SP_NAME);
            }

            private void handleResponse(JSONObject json) {
                // The response body is not inspected; any server reply counts as done.
                clearLoginOutInfo();
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((JSONObject) data);
            }

            @Override
            public void onFailure(Object error) {
                // Save cookie for future retry
                saveLoginOutInfo(cookie);
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Called at the start of refreshUserInfo; a stored cookie is resent and stays stored until a
     * request gets a response.
     */
    public void retryPendingLogout() {
        String cookie = PassportFacade.getUiHandler().getString(
                KEY_LOGIN_OUT_INFO, null, SP_NAME);
        if (!PassportSdkUtils.isEmpty(cookie)) {
            requestLogout(cookie);
        }
    }

    // ------------------------------------------------------------------
    //  Login status query
    // ------------------------------------------------------------------

    public void queryLoginStatus(final PassportResultListener listener) {
        String cookie = UserStateUtils.getCookieQencry();
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().getVerificationStatus(cookie);
        request.setCallback(new HttpCallback() {
            private void handleResponse(JSONObject json) {
                String code = json.optString("code");
                // P00807 and success both report onSuccess and differ only in the state stored (0
                // or 1); any other code stores -1 and fails, and a transport failure leaves the
                // state unchanged.
                if ("P00807".equals(code)) {
                    setVerificationState(0);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else if (CODE_SUCCESS.equals(code)) {
                    setVerificationState(1);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    setVerificationState(-1);
                    if (listener != null) {
                        listener.onFailure(code, json.optString("msg"));
                    }
                }
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((JSONObject) data);
            }

            @Override
            public void onFailure(Object error) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    // ------------------------------------------------------------------
    //  Session id
    // ------------------------------------------------------------------

    public String getSessionId() {
        // Built from the encoded device id followed by the current millis: an encoded id E at
        // millis 12345 gives "E12345".
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = PassportSdkUtils.encode(PassportFacade.getPassportConfig().getDeviceId()) + System.currentTimeMillis();
        }
        return sessionId;
    }

    // ------------------------------------------------------------------
    //  Keep-alive
    // ------------------------------------------------------------------

    public void keepAlive() {
        // The response and any failure are both ignored; the request only sends the stored
        // authcookie and qyid to the server.
        String cookie = UserStateUtils.getCookieQencry();
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule()
                .keepAlive(cookie, PassportFacade.getPassportConfig().getQyid());
        request.setCallback(new HttpCallback() {
            private void handleResponse(JSONObject json) {
                // no-op
            }

            @Override
            public void onSuccess(Object data) {
                handleResponse((JSONObject) data);
            }

            @Override
            public void onFailure(Object error) {
                // silent
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Same host-process broadcast as logout but with code 3; the listener is released without
     * clearing any local state.
     */
    public void onAccountEvent() {
        if (ModuleCommunicationManager.getInstance().isHostProcess()) {
            ModuleCommunicationManager.getInstance().registerObject(new CodeHolder(3));
        }
        Lifecycle listener = this.loginListener;
        if (listener != null) {
            listener.release();
        }
    }

    /**
     * Runs an auth login of the given type (e.g. the check of an SMS sent up by the user) through
     * authLogin. The new authcookie goes to the callback's onSuccess; a refusal comes as
     * onFailure("", msg), a failed transport as onFailure("", "").
     */
    public void sendRequest(int requestType, String account, String authCode, String extra, final RequestCallback callback) {
        // An AuthLoginCallback passes straight through and keeps onNotice and isNewUser; any other
        // callback is wrapped by the adapter below.
        if (callback instanceof AuthLoginCallback) {
            authLogin(requestType, account, authCode, extra, (AuthLoginCallback) callback);
            return;
        }
        // The adapter drops isNewUser and always passes an empty first argument to onFailure.
        authLogin(requestType, account, authCode, extra, new AuthLoginCallback() {
            @Override
            public void onSuccess(String authcookie, boolean isNewUser) {
                callback.onSuccess(authcookie);
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure("", message);
            }

            @Override
            public void onNotice(String message) {
                // Notices are folded into failures, so callers of the adapter cannot tell P00908
                // apart from other refusals.
                callback.onFailure("", message);
            }

            @Override
            public void onNetworkError() {
                callback.onFailure("", "");
            }
        });
    }

    /** The tag of the entry the current login came from. */
    public String getLoginTag() {
        // Read from the LoginSession singleton on each call; nothing is cached here.
        return LoginSession.getInstance().getSourceTag();
    }
}
