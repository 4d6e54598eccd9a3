/*
 * Runs the passport steps of login, phone binding and FIDO. Each public request method gathers
 * inputs from this singleton's fields, LoginSession, LoginManager and UserStateUtils, RSA-encrypts
 * the secret parts, builds a request from PassportFacade's login module and runs it on the
 * passport storage. An anonymous callback's handleResponse then picks the listener method and
 * stores what later steps read, such as the auth seed, user ticket, phone, secure and refresh
 * tokens. Some steps therefore depend on order: requestCookieByToken uses requestAuthCookie's
 * seed, bindPhoneNumber a ticket, and requestLoginWithToken a refresh token. The methods at the
 * end call the same steps by other names.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that holds the tokens and flags one step of a login, phone-binding or FIDO flow hands
 * to the next. Each request method builds a request through the login module, attaches a callback
 * and runs it on the passport storage. Most callbacks report code "A00000" as onSuccess, a
 * transport failure as onCancel, and any other code as onFailure(code, msg).
 */
public final class LoginFlowManager {
    /**
     * volatile makes any thread that sees a non-null instance also see it fully constructed, which
     * the unlocked first check relies on.
     */
    private static volatile LoginFlowManager instance;
    /**
     * Sent as the user id by requestLoginByPassword when the login is not a phone bind.
     */
    private String loginToken;
    /**
     * Set by verifySmsCode for request types 4 and 5; bindNewPhone sends it unless the call is a
     * phone bind.
     */
    private String phoneToken;
    /**
     * Set by verifySmsCode for request type 2 and sent by requestAuthCookie.
     */
    private String secureToken;
    /**
     * Set from a P00913 answer of bindNewPhone or by the five-argument bindPhoneNumber, and sent
     * by the four-argument bindPhoneNumber.
     */
    private String userTicket;
    /**
     * Set from a P00915 answer of requestAuthCookie and sent by requestCookieByToken; it is null
     * until then.
     */
    private String authSeed;
    /**
     * Read by requestLoginWithToken. It is written through setRefreshToken by refreshAuthToken and
     * by the P00223 handling of AuthCallback and verifyPhoneBinding.
     */
    private String refreshToken;
    /**
     * Written only by handleErrorCode's P00223 branch, which clears it first.
     */
    private String token;
    /**
     * Returned by getFingerprint.
     */
    private String secret;
    /**
     * Stored from AuthCallback's P00223 answer; the requests in this class send LoginManager's
     * session id, not this one.
     */
    private String sessionId;
    /**
     * Filled from the fido field of verifyFidoStatus and requestFidoLogin answers.
     */
    private String uafRequest;
    /**
     * Handed by requestFidoRegister to the SDK login request.
     */
    private boolean verifyFlag;
    /**
     * Set by requestFidoLogin from the needVerify field of its answer, true only for 1.
     */
    private boolean needVerify;
    /**
     * Returned by getPendingToken.
     */
    private String extraData;
    private ServerConfig listener;

    private LoginFlowManager() {
    }

    public static LoginFlowManager getInstance() {
        if (instance == null) {
            synchronized (LoginFlowManager.class) {
                // The second check stops two threads that both passed the first check from
                // creating two instances.
                if (instance == null) {
                    instance = new LoginFlowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shared response handler for requestVerification, requestLoginWithToken, registerByPhone and
     * requestPhoneCredential. A transport failure is reported as onCancel.
     */
    class AuthCallback implements HttpCallback {
        /**
         * May be null; every report checks it first.
         */
        private PassportResultListener callback;

        public AuthCallback(PassportResultListener callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(Object o) {
            if (this.callback != null) {
                this.callback.onCancel();
            }
        }

        @Override
        public void onSuccess(Object response) {
            // The four requests that use this callback all carry JSONObject results, which makes
            // this cast hold for them.
            handleAuthResponse((JSONObject) response);
        }

        /**
         * A00000 updates the auth cookie only when it is non-empty, then reports success. P00223
         * stores the session id and, when inner data exists, the environment result and refresh
         * token. It still reports onFailure so the caller can start the extra check with that
         * state in place.
         */
        private void handleAuthResponse(JSONObject response) {
            String code = response.optString("code");
            if ("A00000".equals(code)) {
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    String authCookie = data.optString("authcookie");
                    if (!TextUtils.isEmpty(authCookie)) {
                        LoginManager.getInstance().updateAuthCookie(authCookie);
                    }
                }
                if (this.callback != null) {
                    this.callback.onSuccess();
                }
            } else if ("P00223".equals(code)) {
                JSONObject data2 = response.optJSONObject("data");
                if (data2 != null) {
                    String sessionId = data2.optString("session_id");
                    // optString yields "" for a missing session_id, and setSessionId keeps that as
                    // "".
                    LoginFlowManager.getInstance().setSessionId(sessionId);
                    JSONObject innerData = data2.optJSONObject("data");
                    if (innerData != null) {
                        CheckEnvResult envResult = new CheckEnvResult();
                        envResult.setLevel(innerData.optInt("level"));
                        envResult.setToken(innerData.optString("token"));
                        envResult.setAuthType(innerData.optInt("auth_type"));
                        // The nested token becomes the refresh token, which requestLoginWithToken
                        // sends on the next attempt.
                        LoginFlowManager.getInstance().setRefreshToken(envResult.getToken());
                        LoginSession.getInstance().setSession(envResult);
                    }
                }
                if (this.callback != null) {
                    this.callback.onFailure(code, response.optString("msg"));
                }
            } else if (this.callback != null) {
                // Any other code reaches the caller with the server's code and msg unchanged, and
                // no state is stored.
                this.callback.onFailure(code, response.optString("msg"));
            }
        }
    }

    /**
     * A null root, a missing key and an empty value all yield defaultValue.
     */
    private String optStringOrDefault(JSONObject root, String key, String defaultValue) {
        if (root == null) {
            return defaultValue;
        }
        String value = root.optString(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * Shared runner for requests that return a parsed LoginResponse, with a LoginResponseParser in mode 2. A
     * null response is reported as onFailure(null, null).
     */
    private void requestLogin(PassportHttpRequest<UserInfo.LoginResponse> request, final PassportResultListener listener) {
        // The mode 2 parser turns the answer into a LoginResponse before onSuccess runs, so obj is
        // already parsed here.
        request.setParser(new LoginResponseParser(2)).setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleLoginResponse((UserInfo.LoginResponse) obj);
            }

            @Override
            public void onFailure(Object obj) {
                PassportResultListener loginListener = listener;
                if (loginListener != null) {
                    loginListener.onCancel();
                }
            }

            private void handleLoginResponse(UserInfo.LoginResponse loginResponse) {
                if (loginResponse != null) {
                    if ("A00000".equals(loginResponse.code)) {
                        // The verification state is set to 1 before the response is handled, so
                        // the login handling already sees it.
                        LoginManager.getInstance().setVerificationState(1);
                        LoginManager.getInstance().handleLoginResponse(loginResponse, false);
                        PassportResultListener loginListener = listener;
                        if (loginListener != null) {
                            loginListener.onSuccess();
                            return;
                        }
                        return;
                    }
                    // A non-A00000 code reaches the caller with the server's own code and msg; no
                    // login state changes.
                    PassportResultListener loginListener2 = listener;
                    if (loginListener2 != null) {
                        loginListener2.onFailure(loginResponse.code, loginResponse.msg);
                        return;
                    }
                    return;
                }
                PassportResultListener loginListener3 = listener;
                if (loginListener3 != null) {
                    loginListener3.onFailure(null, null);
                }
            }
        });
        // The parser and callback are attached before execute, so the request never runs without
        // its handler.
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Stores the extra state four failure codes carry before fetchCookieByCredentials reports the
     * failure. The first switch maps the code to a branch number c, and the second acts on c.
     * P00908 is recognised but stores nothing, and any other code does nothing.
     */
    private void handleErrorCode(String code, JSONObject result) {
        // 65535 is the largest char value and means no code matched, which sends the second switch
        // to its default branch.
        char c = 65535;
        // Switching on hashCode first picks a candidate quickly. Distinct strings can share a
        // hash, so every case confirms the match with equals before setting c.
        switch (code.hashCode()) {
            case -1958826589:
                if (code.equals("P00223")) {
                    c = 0;
                    break;
                }
                break;
            case -1958820887:
                if (code.equals("P00801")) {
                    c = 1;
                    break;
                }
                break;
            case -1958820881:
                if (code.equals("P00807")) {
                    // The branch numbers do not follow the order of the hash cases. P00807 is 3
                    // and P00908 is 2, and the second switch must keep that mapping.
                    c = 3;
                    break;
                }
                break;
            case -1958819919:
                if (code.equals("P00908")) {
                    c = 2;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                JSONObject dataObject = result.optJSONObject("data");
                // Session and token are cleared before anything is parsed. A P00223 without nested
                // data.data therefore leaves both empty rather than stale.
                LoginSession.getInstance().setSession((CheckEnvResult) null);
                LoginFlowManager.getInstance().setToken((String) null);
                if (dataObject != null && dataObject.optJSONObject("data") != null) {
                    JSONObject data = dataObject.optJSONObject("data");
                    CheckEnvResult envResult = new CheckEnvResult();
                    envResult.token = data.optString("token");
                    envResult.setLevel(data.optInt("level"));
                    envResult.setAuthType(data.optInt("auth_type"));
                    LoginSession.getInstance().setSession(envResult);
                    // This path stores the nested token with setToken. The P00223 branch of
                    // AuthCallback stores it with setRefreshToken instead.
                    LoginFlowManager.getInstance().setToken(envResult.token);
                    return;
                }
                return;
            case 1:
                // A null response leaves the session unchanged.
                if (result != null) {
                    // P00801 reads token, phone and area_code from the top level of the response,
                    // not from "data". A missing or empty value is stored as "".
                    LoginSession.getInstance().setVerifyToken(optStringOrDefault(result, "token", ""), true);
                    LoginSession.getInstance().setUuid(optStringOrDefault(result, "phone", ""));
                    LoginSession.getInstance().setDeviceId(optStringOrDefault(result, "area_code", ""));
                    return;
                }
                return;
            case 2:
                // P00908 matches but changes no state; the caller still gets onFailure with that
                // code.
                return;
            case 3:
                if (result != null) {
                    // P00807 stores the "data" field as a string through setDeviceName.
                    LoginSession.getInstance().setDeviceName(optStringOrDefault(result, "data", ""));
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Only "A00000" continues, by verifying the cookie_qencry of the session's login response. Any
     * other result goes to onFailure with that result and a null message.
     */
    private void handleAuthResult(String result, final PassportResultListener listener) {
        if ("A00000".equals(result)) {
            PassportFacade.verifyAuthCookie(LoginSession.getInstance().getLoginResponse().cookie_qencry, new PassportResultListener() {
                @Override
                public void onSuccess() {
                    // After verification, four fields are copied from the session's login response
                    // onto the current user's login response, so choices made during the flow
                    // survive the refreshed user info.
                    UserInfo.LoginResponse loginResponse = PassportFacade.getUserInfo().getLoginResponse();
                    loginResponse.choose_content = LoginSession.getInstance().getLoginResponse().choose_content;
                    loginResponse.privilege_content = LoginSession.getInstance().getLoginResponse().privilege_content;
                    loginResponse.accept_notice = LoginSession.getInstance().getLoginResponse().accept_notice;
                    loginResponse.bind_type = LoginSession.getInstance().getLoginResponse().bind_type;
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                // Both a failed and a cancelled cookie verification reach the caller as onCancel.
                @Override
                public void onFailure(String s, String s2) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        } else if (listener != null) {
            listener.onFailure(result, null);
        }
    }

    /**
     * The result is read as an int, with 0 passed as the fallback. 1 enables FIDO login and 2
     * enables keystore login, each recording the current time. Any other value disables both and
     * records 0.
     */
    private void applyFingerprintType(String result) {
        String str;
        int type = PassportSdkUtils.parseIntOrDefault((Object) result, 0);
        // Stays 0 only on the default path, so a stored check time of 0 marks no supported type.
        long timeMillis = 0;
        switch (type) {
            case 1:
                timeMillis = System.currentTimeMillis();
                LoginSpStore.setFidoLogin(true);
                str = "support finger fido type finally";
                break;
            case 2:
                timeMillis = System.currentTimeMillis();
                LoginSpStore.setKeystoreLogin(true);
                str = "support finger keystore type finally";
                break;
            default:
                // Values from 3 up are reported with an offset of 3, so "4" sends "1" and "3"
                // sends "0". Values 0 or below, including the fallback, send the default pingback.
                int type2 = type - 3;
                if (type2 >= 0) {
                    LoginPingback.sendFingerprintFailPingback("1", String.valueOf(type2));
                } else {
                    LoginPingback.sendFingerprintFailDefault("1");
                }
                LoginSpStore.setFidoLogin(false);
                LoginSpStore.setKeystoreLogin(false);
                timeMillis = 0;
                str = "support none type finally";
                break;
        }
        // The chosen outcome is logged under the register tag on every path.
        PassportLog.log("RegisterManager--->", str);
        LoginSpStore.setCheckFingerTime(timeMillis);
    }

    /**
     * Turns the session's SIM slot into the operator value that refreshAuthToken sends.
     */
    private String getCarrierName() {
        String name;
        // SIM slots 1 to 3 map to fixed operator names. Any other slot sends an empty operator.
        switch (LoginSession.getInstance().getSimSlot()) {
            case 1:
                name = "CMCC";
                break;
            case 2:
                name = "CUCC";
                break;
            case 3:
                name = "CTCC";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * Asks the server for a fresh auth cookie. The authCookie argument is RSA-encrypted into the
     * password slot and sent with the secure token that verifySmsCode stored for type 2. The
     * method returns the request URL as soon as the request is queued, before any answer.
     */
    public String requestAuthCookie(String authCookie, final ExtendedLoginListener listener) {
        // The encrypted user cookie is sent only when logged in, otherwise "". The returned URL is
        // the request's own.
        String userNameEncryped = PassportFacade.isLoggedIn() ? UserStateUtils.getCookieQencry() : "";
        String secureToken = LoginFlowManager.getInstance().getSecureToken();
        String passwordEncrypted = PassportRsaEncryptor.encryptWithPublicKey(authCookie);
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newAuthCookieRequest(userNameEncryped, secureToken, passwordEncrypted, PassportFacade.getPassportConfig().getPackageName());
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                listener.onCancel();
            }

            private void handleResponse(JSONObject response) {
                if ("A00000".equals(response.optString("code"))) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        String authCookie = data.optString("authcookie");
                        // Here the cookie is updated even when the value is blank.
                        LoginManager.getInstance().updateAuthCookie(authCookie);
                    }
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else if ("P00915".equals(response.opt("code"))) {
                    JSONObject data2 = response.optJSONObject("data");
                    if (data2 != null) {
                        String token = data2.optString("token");
                        // The P00915 token is kept as the auth seed, which requestCookieByToken
                        // sends later.
                        LoginFlowManager.this.setAuthSeed(token);
                    }
                    if (listener != null) {
                        // The page path is stored only when a listener exists, and is set before
                        // onLogout is called.
                        LoginSession.getInstance().setAccountName("/pages/secure/password/new_save_pwd.action");
                        listener.onLogout();
                    }
                } else if (listener != null) {
                    // Any other code reaches the caller with the server's code and msg.
                    listener.onFailure(response.optString("code"), response.optString("msg"));
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
        return request.getUrl();
    }

    /**
     * The uuid and device name are encrypted. The area code and token are sent as given.
     */
    public String requestVerification(String areaCode, String uuid, String token, String deviceName, int bizType, PassportResultListener listener) {
        String uuidEncrypted = PassportRsaEncryptor.encryptWithPublicKey(uuid);
        String deviceNameEncrypted = PassportRsaEncryptor.encryptWithPublicKey(deviceName);
        // The answer goes through AuthCallback, so A00000 may update the cookie and P00223 stores
        // the session id and refresh token.
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newVerificationRequest(uuidEncrypted, areaCode, token, deviceNameEncrypted, bizType, 1, LoginManager.getInstance().getSessionId(), "1.1");
        request.setCallback(new AuthCallback(listener));
        PassportFacade.getPassportStorage().execute(request);
        return request.getUrl();
    }

    /**
     * Binds a new phone for the current user, identified by the encrypted user cookie. A00000
     * writes the phone into the user info, and P00913 keeps a ticket for bindPhoneNumber before
     * calling onLogout. The URL is returned once the request is queued.
     */
    public String bindNewPhone(boolean isPhoneBind, String smsCode, String areaCode, final String phone, final ExtendedLoginListener listener) {
        String token = LoginFlowManager.getInstance().getPhoneToken();
        String laterAuth;
        // The stored phone token is sent only for a non-phone-bind call that has one, with
        // laterAuth left empty. Otherwise the token is blanked and laterAuth is "1", so exactly
        // one of the two is non-empty.
        if (!isPhoneBind && !TextUtils.isEmpty(token)) {
            laterAuth = "";
        } else {
            token = "";
            laterAuth = "1";
        }
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newBindNewPhoneRequest(UserStateUtils.getCookieQencry(), smsCode, areaCode, phone, "1", token, laterAuth, PassportFacade.getPassportConfig().getPackageName());
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                listener.onCancel();
            }

            private void handleResponse(JSONObject response) {
                if ("A00000".equals(response.optString("code"))) {
                    // A copy of the user info is edited and written back, rather than the current
                    // object.
                    UserInfo user = PassportFacade.getUserInfoCopy();
                    user.getLoginResponse().phone = phone;
                    PassportFacade.updateUserInfo(user);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else if ("P00913".equals(response.opt("code"))) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        String ticket = data.optString("token");
                        // The P00913 token is kept as the user ticket, which bindPhoneNumber sends
                        // later.
                        LoginFlowManager.this.setUserTicket(ticket);
                    }
                    if (listener != null) {
                        // As in requestAuthCookie, the next page path is stored only when a
                        // listener exists, and before onLogout.
                        LoginSession.getInstance().setAccountName("/apis/phone/replace_phone.action");
                        listener.onLogout();
                    }
                } else if (listener != null) {
                    listener.onFailure(response.optString("code"), response.optString("msg"));
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
        return request.getUrl();
    }

    /**
     * Registers FIDO in two stages. The server returns a fido JSON string, and its uafRequest goes
     * to the SDK login request with verifyFlag. Only that second answer decides between onSuccess
     * and onFailure.
     */
    public void requestFidoRegister(int scene, final PassportResultListener listener) {
        String secret = UserStateUtils.getCookieQencry();
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newFidoRegisterRequest(secret, scene);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            private void handleResponse(JSONObject response) {
                final String code = response.optString("code");
                final String msg = response.optString("msg");
                JSONObject data = response.optJSONObject("data");
                // When fido is empty, whatever the code, no listener method is called.
                String fido = data != null ? data.optString("fido") : "";
                if (!TextUtils.isEmpty(fido)) {
                    try {
                        // A fido JSON without a uafRequest key passes "" to the SDK request.
                        SdkLoginRequests.requestSdkLoginAlt2(new JSONObject(fido).optString("uafRequest"), LoginFlowManager.getInstance().getVerifyFlag(), new ResponseCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // Only the exact result "success" counts as registered. Any other
                                // result is reported with the code and msg from the first
                                // response.
                                if ("success".equals(result) && listener != null) {
                                    listener.onSuccess();
                                } else if (listener != null) {
                                    listener.onFailure(code, msg);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        // Malformed fido JSON is reported with the first answer's code and msg,
                        // then the parse message is logged.
                        if (listener != null) {
                            listener.onFailure(code, msg);
                        }
                        PassportLog.log("RegisterManager--->", e.getMessage());
                    }
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Checks a code for bizType and verifyingSrc with the encrypted user cookie. Only A00000 is
     * success, another code gives onFailure with code and msg, and a transport failure gives
     * onCancel.
     */
    public void checkVerifyCode(int bizType, String verifyCode, int verifyingSrc, final PassportResultListener listener) {
        String secret = UserStateUtils.getCookieQencry();
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newCheckVerifyCodeRequest(secret, bizType, verifyCode, verifyingSrc);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            private void handleResponse(JSONObject response) {
                String code = response.optString("code");
                String msg = response.optString("msg");
                if ("A00000".equals(code)) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else if (listener != null) {
                    listener.onFailure(code, msg);
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    public void sendPhoneCode(int bizType, String phone, String areaCode, StateListener listener) {
        // A null image code means no image captcha is sent.
        sendPhoneCodeFull(bizType, phone, areaCode, "", (String) null, listener);
    }

    public void sendPhoneCodeWithSuffix(int bizType, String phone, String areaCode, String verifyCode, StateListener listener) {
        sendPhoneCodeFull(bizType, phone, areaCode, "", verifyCode, listener);
    }

    /**
     * Sends an SMS code to the RSA-encrypted phone; img goes as given and imgCode decides the
     * image-code fields. The listener hears onStart for A00000, onMessage or onStop for P00107,
     * onResume for P00174, onResult for any other code and onPause for a transport failure.
     */
    public void sendPhoneCodeFull(int biztype, String phone, String areaCode, String img, String imgCode, final StateListener listener) {
        // The encrypted user cookie goes only when logged in, otherwise "".
        String userNameEncryped = PassportFacade.isLoggedIn() ? UserStateUtils.getCookieQencry() : "";
        // The verify token is sent only when the session holds one, otherwise "".
        String verifyToken = LoginSession.getInstance().hasVerifyToken() ? LoginSession.getInstance().getVerifyToken() : "";
        String img2;
        String enableVipCode;
        // A null imgCode sends no image code and leaves enableVipCode empty. Any non-null value,
        // even "", sets enableVipCode to "1".
        if (imgCode != null) {
            img2 = imgCode;
            enableVipCode = "1";
        } else {
            enableVipCode = "";
            img2 = "";
        }
        // The biz type is sent as decimal text, so 26 becomes "26".
        String bizTypeValue = "" + biztype;
        String cellphoneEncrypted = PassportRsaEncryptor.encryptWithPublicKey(phone);
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newSendPhoneCodeRequest(bizTypeValue, cellphoneEncrypted, areaCode, img, LoginManager.getInstance().getSessionId(), PassportFacade.getPassportConfig().getAgentType(), "1", userNameEncryped, enableVipCode, img2, verifyToken);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                // Transport failures reach this listener as onPause, not as a result code.
                if (listener != null) {
                    listener.onPause();
                }
            }

            private void handleResponse(JSONObject response) {
                char c;
                String code = response.optString("code");
                // The cases have no break after a failed equals. Control falls into the next
                // case's check and then into default, so any code other than these three ends with
                // c = 65535.
                switch (code.hashCode()) {
                    case 1906701455:
                        if (code.equals("A00000")) {
                            c = 0;
                            break;
                        }
                    case -1958827608:
                        if (code.equals("P00107")) {
                            c = 1;
                            break;
                        }
                    case -1958827394:
                        if (code.equals("P00174")) {
                            c = 2;
                            break;
                        }
                    default:
                        c = 65535;
                        break;
                }
                switch (c) {
                    case 0:
                        if (listener != null) {
                            listener.onStart();
                            return;
                        }
                        return;
                    case 1:
                        JSONObject data = response.optJSONObject("data");
                        // P00107 with imgtype 4 and a listener stores the next page path and calls
                        // onStop. Every other P00107 shows the server message.
                        if (data == null || 4 != data.optInt("imgtype") || listener == null) {
                            if (listener != null) {
                                listener.onMessage(response.optString("msg"));
                                return;
                            }
                            return;
                        } else {
                            LoginSession.getInstance().setAccountName("/apis/phone/secure_send_cellphone_authcode.action");
                            listener.onStop();
                            return;
                        }
                    case 2:
                        if (listener != null) {
                            listener.onResume();
                            return;
                        }
                        return;
                    default:
                        if (listener != null) {
                            listener.onResult(code, response.optString("msg"));
                            return;
                        }
                        return;
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    public void setListener(ServerConfig listener) {
        this.listener = listener;
    }

    /**
     * The RegionJsonParser turns the answer into a list before onSuccess, so obj arrives as that
     * list or null.
     */
    public void fetchRegions(final RegionCallback regionCallback) {
        PassportHttpRequest<List<Region>> request = PassportFacade.getLoginModule().newRegionsRequest(1);
        request.setParser(new RegionJsonParser());
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleRegions((List<Region>) obj);
            }

            @Override
            public void onFailure(Object obj) {
                // A transport failure and a null region list both call onRequestStart. Only a
                // non-null list reaches onRegionsLoaded.
                if (regionCallback != null) {
                    regionCallback.onRequestStart();
                }
            }

            private void handleRegions(List<Region> regions) {
                if (regions != null) {
                    if (regionCallback != null) {
                        regionCallback.onRegionsLoaded(regions);
                        return;
                    }
                    return;
                }
                if (regionCallback != null) {
                    regionCallback.onRequestStart();
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    /**
     * Asks the server to check a FIDO answer for scene and keyFrom, using the encrypted user
     * cookie. On success the nested uafRequest is kept for the next FIDO step.
     */
    public void verifyFidoStatus(String fidoUafResponse, int scene, int keyFrom, final PassportResultListener listener) {
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newVerifyFidoRequest(UserStateUtils.getCookieQencry(), fidoUafResponse, scene, keyFrom);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            private void handleResponse(JSONObject response) {
                String code = response.optString("code");
                String msg = response.optString("msg");
                if ("A00000".equals(code)) {
                    // Success requires A00000, a data object, a non-blank fido string and a
                    // non-blank uafRequest inside it. Any gap, including a parse exception, falls
                    // through to onFailure with the server's code and msg.
                    JSONObject dataObject = PassportJsonUtils.getJSONObject(response, "data");
                    if (dataObject != null) {
                        String fidoStr = PassportJsonUtils.getString(dataObject, "fido");
                        if (!PassportSdkUtils.isBlank(fidoStr)) {
                            try {
                                String uafRequest = PassportJsonUtils.getString(new JSONObject(fidoStr), "uafRequest");
                                if (!PassportSdkUtils.isBlank(uafRequest)) {
                                    LoginFlowManager.this.setUafRequest(uafRequest);
                                    if (listener != null) {
                                        listener.onSuccess();
                                        return;
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                // A parse exception is logged and then reported through the same
                                // onFailure as the other gaps.
                                PassportLog.log("RegisterManager--->", e.getMessage());
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Uses 1 as keyFrom.
     */
    public void verifyFidoDefault(String fidoUafResponse, int action, PassportResultListener listener) {
        verifyFidoStatus(fidoUafResponse, action, 1, listener);
    }

    /**
     * Despite the local names, the stored refresh token and the LoginManager session id are sent.
     */
    public void requestLoginWithToken(String deviceName, final PassportResultListener listener) {
        String secret = getInstance().getRefreshToken();
        String verifyFlag = LoginManager.getInstance().getSessionId();
        String chooseTag = UserStateUtils.getCookieQencry();
        // Biz type 25 is sent when the device store's auth cookie is exactly "1", otherwise 24.
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newRequestLoginWithTokenRequest(secret, deviceName, verifyFlag, chooseTag, "1".equals(DeviceStore.getInstance().getAuthCookie()) ? 25 : 24, "1");
        request.setConnectTimeout(5000);
        request.setReadTimeout(0);
        // Results go through AuthCallback, so a P00223 answer stores a new refresh token for the
        // next attempt.
        request.setCallback(new AuthCallback(listener));
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Logs in with a FIDO answer. A00000 must carry a data object whose fido JSON gives the
     * uafRequest, which is stored for the next step before onSuccess.
     */
    public void requestFidoLogin(String data, String uafResponse, int scene, final PassportResultListener listener) {
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newFidoLoginRequest(data, uafResponse, scene);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            private void handleResponse(JSONObject response) {
                String code = response.optString("code");
                String msg = response.optString("msg");
                // A00000 without a data object falls through to onFailure with code A00000.
                if ("A00000".equals(code)) {
                    JSONObject dataObject = response.optJSONObject("data");
                    if (dataObject != null) {
                        String fidoStr = dataObject.optString("fido");
                        // needVerify is set before fido is parsed, so it keeps its new value even
                        // when parsing fails. Only 1 gives true; a missing field reads as 0 and
                        // gives false.
                        int verify = dataObject.optInt("needVerify");
                        LoginFlowManager.this.setNeedVerify(verify == 1);
                        try {
                            // A missing "fido" field gives "", which JSONObject rejects with a
                            // JSONException, so this path ends in onFailure with the A00000 code.
                            String uafRequest = new JSONObject(fidoStr).optString("uafRequest");
                            LoginFlowManager.this.setUafRequest(uafRequest);
                            if (listener != null) {
                                listener.onSuccess();
                                return;
                            }
                            return;
                        } catch (JSONException e) {
                            PassportLog.log("RegisterManager--->", e.getMessage());
                        }
                    }
                }
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Trades a FIDO answer for an auth cookie and hands that cookie to
     * PassportFacade.verifyAuthCookie, which reports the outcome to the caller's listener.
     */
    public void requestFidoAuth(String authCookie, String fido, int authType, String token, final PassportResultListener listener) {
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newFidoAuthRequest(authCookie, fido, authType, token);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            private void handleResponse(JSONObject response) {
                String code = response.optString("code");
                String msg = response.optString("msg");
                if ("A00000".equals(code)) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        // From here the listener is handed to verifyAuthCookie, which reports the
                        // outcome. A00000 without data falls through to onFailure.
                        PassportFacade.verifyAuthCookie(data.optString("authcookie"), listener);
                        return;
                    }
                }
                PassportResultListener loginListener = listener;
                if (loginListener != null) {
                    loginListener.onFailure(code, msg);
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Sends the auth seed from a P00915 answer of requestAuthCookie in the cookie slot, with imei
     * RSA-encrypted as the salt. The seed is null if no such answer has arrived.
     */
    public void requestCookieByToken(String imei, String token, final PassportResultListener listener) {
        String userNameEncryped = PassportFacade.isLoggedIn() ? UserStateUtils.getCookieQencry() : "";
        String cookie = LoginFlowManager.getInstance().getAuthSeed();
        String salt = PassportRsaEncryptor.encryptWithPublicKey(imei);
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newCookieRequest(userNameEncryped, token, cookie, salt);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                PassportResultListener loginListener = listener;
                if (loginListener != null) {
                    loginListener.onCancel();
                }
            }

            private void handleResponse(JSONObject response) {
                if ("A00000".equals(response.optString("code"))) {
                    JSONObject dataObject = response.optJSONObject("data");
                    if (dataObject != null) {
                        String authCookie = dataObject.optString("authcookie");
                        // The cookie is updated even when blank, and onSuccess follows whether or
                        // not data was present.
                        LoginManager.getInstance().updateAuthCookie(authCookie);
                    }
                    PassportResultListener loginListener = listener;
                    if (loginListener != null) {
                        loginListener.onSuccess();
                        return;
                    }
                    return;
                }
                PassportResultListener loginListener2 = listener;
                if (loginListener2 != null) {
                    loginListener2.onFailure(response.optString("code"), response.optString("msg"));
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Checks an SMS code. On A00000 it stores the returned token in the field the request type
     * selects, and any verifyPhoneResult, then calls onSuccess even when data is missing.
     */
    public void verifySmsCode(String cellphone, String authCode, String areaCode, final int requestType, final PassportResultListener listener) {
        // The encrypted user cookie is sent only when logged in and the request type is 26 or 5.
        // Otherwise it is "".
        String userNameEncryped = PassportFacade.isLoggedIn() && (requestType == 26 || requestType == 5) ? UserStateUtils.getCookieQencry() : "";
        String laterAuth = "";
        // laterAuth prefers the session device name, then the verify token, else "". Both are
        // URL-encoded.
        if (!TextUtils.isEmpty(LoginSession.getInstance().getDeviceName())) {
            laterAuth = PassportSdkUtils.urlEncode(LoginSession.getInstance().getDeviceName());
        } else if (LoginSession.getInstance().hasVerifyToken()) {
            laterAuth = PassportSdkUtils.urlEncode(LoginSession.getInstance().getVerifyToken());
        }
        // The code is URL-encoded, the cellphone and area code go as given, and the request type
        // goes as decimal text, so 26 becomes "26".
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newVerifySmsCodeRequest(cellphone, PassportSdkUtils.urlEncode(authCode), areaCode, String.valueOf(requestType), userNameEncryped, "1", laterAuth);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            private void handleResponse(JSONObject response) {
                String code = response.optString("code");
                if ("A00000".equals(code)) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        String token = data.optString("token");
                        // types 4 and 5 keep the phone token, type 2 the secure token
                        if (requestType != 4 && requestType != 5) {
                            // Any other request type, 26 for example, stores the token nowhere.
                            if (requestType == 2) {
                                LoginFlowManager.getInstance().setSecureToken(token);
                            }
                        } else {
                            LoginFlowManager.getInstance().setPhoneToken(token);
                        }
                        // The phone verification result is replaced only when the response carries
                        // a verifyPhoneResult object.
                        if (data.has("verifyPhoneResult")) {
                            // has is also true for an explicit JSON null, so the object is checked
                            // again before use.
                            JSONObject verifyObject = data.optJSONObject("verifyPhoneResult");
                            if (verifyObject != null) {
                                VerifyPhoneResult result = new VerifyPhoneResult();
                                result.newUser = verifyObject.optInt("newUser");
                                result.toBind = verifyObject.optInt("toBind");
                                result.bindType = verifyObject.optInt("bind_type");
                                result.accountType = verifyObject.optString("accountType");
                                result.name = verifyObject.optString("name");
                                result.starPhone = verifyObject.optString("starPhone");
                                result.realPhone = verifyObject.optString("realPhone");
                                LoginSession.getInstance().setVerifyPhoneResult(result);
                            }
                        }
                    }
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else if (listener != null) {
                    listener.onFailure(code, response.optString("msg"));
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    public void requestAuthByAccount(final String phoneNumber, final String token, final String smsCode, final PassportResultListener listener) {
        PassportHttpRequest request;
        // Two request shapes. After SMS verification the request is built from a URL with
        // MobileTokenLoginParser and yields a plain result string for handleAuthResult. Otherwise
        // the JSON mobile-login request is used.
        if (LoginSession.getInstance().isSmsVerified()) {
            MobileTokenLoginParser parser = new MobileTokenLoginParser();
            request = PassportHttpRequest.create(String.class).setUrl(parser.buildMobileLoginUrl(phoneNumber, token, smsCode)).setParser(parser).setForceRefresh().setCallback(new HttpCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleMobileToken((String) obj);
                }

                @Override
                public void onFailure(Object obj) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                private void handleMobileToken(String result) {
                    LoginFlowManager.this.handleAuthResult(result, listener);
                }
            });
        } else {
            // In this branch laterAuth comes only from the verify token, URL-encoded, else "".
            String laterAuth = LoginSession.getInstance().hasVerifyToken() ? PassportSdkUtils.urlEncode(LoginSession.getInstance().getVerifyToken()) : "";
            // A null user agent is sent as "".
            String ua = PassportSdkUtils.getUserAgentOrNull(PassportFacade.getAppContext());
            request = PassportFacade.getLoginModule().newMobileLoginRequest("18", phoneNumber, token, smsCode, "1", "1", laterAuth, "userinfo,qiyi_vip,qiyi_tennis_vip,fun_vip,sport_vip", ua == null ? "" : ua, "1");
            request.setCallback(new HttpCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleResponse((JSONObject) obj);
                }

                @Override
                public void onFailure(Object obj) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                private void handleResponse(JSONObject response) {
                    // Mode 1 parses here, inside the callback, unlike requestLogin, whose mode 2
                    // parser runs before the callback.
                    UserInfo.LoginResponse loginResponse = new LoginResponseParser(1).parseLoginResponse(response);
                    if (loginResponse != null) {
                        if ("A00000".equals(loginResponse.code)) {
                            // A00000 whose msg is A00301 is passed to refreshVipInfo, which
                            // receives the listener. Every other A00000 is handled as a completed
                            // login and reported here.
                            if (!"A00301".equals(loginResponse.msg)) {
                                LoginManager.getInstance().handleLoginResponse(loginResponse, phoneNumber, token, false);
                                PassportResultListener loginListener = listener;
                                if (loginListener != null) {
                                    loginListener.onSuccess();
                                    return;
                                }
                                return;
                            }
                            // refreshVipInfo receives the listener, so this branch does not report
                            // an outcome itself.
                            LoginManager.getInstance().refreshVipInfo(loginResponse, false, null, listener);
                        } else if (listener != null) {
                            listener.onFailure(loginResponse.code, loginResponse.msg);
                        }
                    } else if (listener != null) {
                        // A response that could not be parsed into a LoginResponse is reported
                        // with a null code and msg.
                        listener.onFailure((String) null, (String) null);
                    }
                }
            });
        }
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Logs in with a phone code through requestLogin, so success also sets verification state 1
     * and hands the parsed answer to LoginManager. The device name comes from the session, and the
     * encrypted cookie goes only when logged in.
     */
    public void requestLoginByPhoneCode(String phone, String areaCode, String otp, String token, PassportResultListener listener) {
        String secret = PassportFacade.isLoggedIn() ? UserStateUtils.getCookieQencry() : "";
        PassportHttpRequest<UserInfo.LoginResponse> request = PassportFacade.getLoginModule().newPhoneBindRequest(LoginSession.getInstance().getDeviceName(), 1, phone, areaCode, otp, token, LoginManager.getInstance().getSessionId(), 26, secret);
        requestLogin(request, listener);
    }

    /**
     * Registers with phone and password. The password is RSA-encrypted, the user cookie is sent
     * whatever the login state, and the answer is handled by AuthCallback.
     */
    public void registerByPhone(String phone, String regionCode, String password, String captcha, String imageCaptcha, int captchaType, PassportResultListener listener) {
        // A null or empty phone is sent as "".
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        }
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newRegisterByPhoneRequest(phone, regionCode, UserStateUtils.getCookieQencry(), PassportRsaEncryptor.encryptWithPublicKey(password), captcha, imageCaptcha, LoginManager.getInstance().getSessionId(), captchaType, 1, "1.1");
        request.setCallback(new AuthCallback(listener));
        PassportFacade.getPassportStorage().execute(request);
    }

    public void requestLoginByPassword(String password, boolean isPhoneBind, final PassportResultListener listener) {
        // Phone-bind logins identify the user by the session device name. Other logins use the
        // stored login token.
        String uid = isPhoneBind ? LoginSession.getInstance().getDeviceName() : LoginFlowManager.getInstance().getLoginToken();
        String chooseTag = UserStateUtils.getCookieQencry();
        String passwordEncrypted = PassportRsaEncryptor.encryptWithPublicKey(password);
        // The client name is URL-encoded; the language code and package name go as given.
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newPasswordLoginRequest(chooseTag, passwordEncrypted, uid, PassportSdkUtils.urlEncode(PassportFacade.getPassportConfig().getClientName()), PassportFacade.getPassportConfig().getLanguageCode(), PassportFacade.getPassportConfig().getPackageName());
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            private void handleResponse(JSONObject response) {
                if ("A00000".equals(response.optString("code"))) {
                    JSONObject data = response.optJSONObject("data");
                    // A00000 without data falls through to onFailure with code A00000.
                    if (data != null) {
                        String authCookie = data.optString("authcookie");
                        LoginManager.getInstance().updateAuthCookie(authCookie);
                        if (listener != null) {
                            listener.onSuccess();
                            return;
                        }
                        return;
                    }
                }
                PassportResultListener loginListener = listener;
                if (loginListener != null) {
                    loginListener.onFailure(response.optString("code"), response.optString("msg"));
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    public void setVerifyFlag(boolean verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public void bindPhoneByCode(boolean isPhoneBind, String areaCode, final String phone, String token, String otp, final PassportResultListener listener) {
        String cookieQencry = "";
        String acceptNotice = "";
        String deviceName = "";
        // When logged in, the cookie and accept_notice are sent and the device name stays empty.
        // laterAuth can then come only from the verify token.
        if (PassportFacade.isLoggedIn()) {
            cookieQencry = UserStateUtils.getCookieQencry();
            // accept_notice is taken from the current user's login response.
            acceptNotice = PassportFacade.getUserInfo().getLoginResponse().accept_notice;
        } else {
            deviceName = LoginSession.getInstance().getDeviceName();
        }
        // Biz id 26 is used for phone binding, 3 otherwise.
        int bizId = isPhoneBind ? 26 : 3;
        String laterAuth = "";
        if (!TextUtils.isEmpty(deviceName)) {
            laterAuth = PassportSdkUtils.urlEncode(deviceName);
        } else if (LoginSession.getInstance().hasVerifyToken()) {
            laterAuth = PassportSdkUtils.urlEncode(LoginSession.getInstance().getVerifyToken());
        }
        // Token, encrypted otp and package name are URL-encoded here. The password variant sends
        // them unencoded.
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newBindPhoneCodeRequest(areaCode, phone, cookieQencry, PassportSdkUtils.urlEncode(token), "1", PassportSdkUtils.urlEncode(PassportRsaEncryptor.encryptWithPublicKey(otp)), PassportSdkUtils.urlEncode(PassportFacade.getPassportConfig().getPackageName()), acceptNotice, String.valueOf(bizId), laterAuth);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            private void handleResponse(JSONObject response) {
                String authCookie = null;
                if ("A00000".equals(response.optString("code"))) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        authCookie = data.optString("authcookie");
                    }
                    // When logged in, a copy of the user info gets the new phone, bind_type "3"
                    // and any non-blank new cookie, and is saved. When not logged in, the cookie,
                    // which may be null, goes to verifyAuthCookie together with the listener.
                    if (PassportFacade.isLoggedIn()) {
                        UserInfo tempUser = PassportFacade.getUserInfoCopy();
                        tempUser.getLoginResponse().phone = phone;
                        tempUser.getLoginResponse().bind_type = "3";
                        // A blank new cookie leaves the stored cookie_qencry unchanged.
                        if (!PassportSdkUtils.isBlank(authCookie)) {
                            tempUser.getLoginResponse().cookie_qencry = authCookie;
                        }
                        PassportFacade.updateUserInfo(tempUser);
                        if (listener != null) {
                            listener.onSuccess();
                            return;
                        }
                        return;
                    }
                    PassportFacade.verifyAuthCookie(authCookie, listener);
                    return;
                }
                PassportResultListener loginListener = listener;
                if (loginListener != null) {
                    loginListener.onFailure(response.optString("code"), response.optString("msg"));
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Same flow as bindPhoneByCode, with the password RSA-encrypted and added. Here laterAuth,
     * token, the encrypted otp and the package name go without URL-encoding.
     */
    public void bindPhoneByCodeWithPwd(boolean isPhoneBind, String password, final String phone, String areaCode, String token, String otp, final PassportResultListener listener) {
        String cookieQencry = "";
        String acceptNotice = "";
        String laterAuth = "";
        if (PassportFacade.isLoggedIn()) {
            cookieQencry = UserStateUtils.getCookieQencry();
            acceptNotice = PassportFacade.getUserInfo().getLoginResponse().accept_notice;
        } else {
            // When not logged in, laterAuth starts as the device name. An empty value falls back
            // to the verify token, then "".
            laterAuth = LoginSession.getInstance().getDeviceName();
        }
        int type = isPhoneBind ? 26 : 3;
        if (TextUtils.isEmpty(laterAuth)) {
            if (LoginSession.getInstance().hasVerifyToken()) {
                laterAuth = LoginSession.getInstance().getVerifyToken();
            } else {
                laterAuth = "";
            }
        }
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newBindPhoneCodeWithPwdRequest(PassportRsaEncryptor.encryptWithPublicKey(password), phone, areaCode, cookieQencry, token, "1", PassportRsaEncryptor.encryptWithPublicKey(otp), PassportFacade.getPassportConfig().getPackageName(), acceptNotice, String.valueOf(type), laterAuth);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            private void handleResponse(JSONObject response) {
                String authCookie = null;
                if ("A00000".equals(response.optString("code"))) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null) {
                        authCookie = data.optString("authcookie");
                    }
                    // Handles the answer as bindPhoneByCode does: a logged-in user's copy is
                    // updated and saved, otherwise the cookie goes to verifyAuthCookie.
                    if (PassportFacade.isLoggedIn()) {
                        UserInfo tempUser = PassportFacade.getUserInfoCopy();
                        tempUser.getLoginResponse().phone = phone;
                        tempUser.getLoginResponse().bind_type = "3";
                        if (!PassportSdkUtils.isBlank(authCookie)) {
                            tempUser.getLoginResponse().cookie_qencry = authCookie;
                        }
                        PassportFacade.updateUserInfo(tempUser);
                        if (listener != null) {
                            listener.onSuccess();
                            return;
                        }
                        return;
                    }
                    PassportFacade.verifyAuthCookie(authCookie, listener);
                    return;
                }
                PassportResultListener loginListener = listener;
                if (loginListener != null) {
                    loginListener.onFailure(response.optString("code"), response.optString("msg"));
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    public String getLoginToken() {
        return this.loginToken;
    }

    /**
     * The area code and the user's stored phone are encrypted. The cellphone is sent as given.
     */
    public String requestPhoneCredential(String cellphone, String areaCode, String deviceName, int notify, PassportResultListener listener) {
        String secret = UserStateUtils.getCookieQencry();
        String areaCodeEncrypted = PassportRsaEncryptor.encryptWithPublicKey(areaCode);
        // The user's own area code goes as given, beside the encrypted copy of the areaCode
        // argument.
        String userAreaCode = UserStateUtils.getAreaCode();
        String userPhoneEncrypted = PassportRsaEncryptor.encryptWithPublicKey(UserStateUtils.getPhone());
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newPhoneCredentialRequest(cellphone, secret, "1.1", deviceName, areaCodeEncrypted, userAreaCode, userPhoneEncrypted, notify, 1, LoginManager.getInstance().getSessionId(), PassportFacade.getPassportConfig().getPackageName());
        request.setCallback(new AuthCallback(listener));
        PassportFacade.getPassportStorage().execute(request);
        return request.getUrl();
    }

    /**
     * Sends the FIDO login state for scene with the encrypted user cookie, and FidoLoginState
     * follows the outcome locally.
     */
    public void updateLoginState(int scene, final PassportResultListener listener) {
        String data = UserStateUtils.getCookieQencry();
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newUpdateLoginStateRequest(data, scene);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                FidoLoginState.setEnabled(false);
                if (listener != null) {
                    listener.onCancel();
                }
            }

            private void handleResponse(JSONObject response) {
                String code = response.optString("code");
                String msg = response.optString("msg");
                // The FIDO login state is enabled only on A00000. Transport failures and other
                // codes disable it.
                if ("A00000".equals(code)) {
                    FidoLoginState.setEnabled(true);
                    if (listener != null) {
                        listener.onSuccess();
                        return;
                    }
                    return;
                }
                FidoLoginState.setEnabled(false);
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    public void setPhoneToken(String phoneToken) {
        this.phoneToken = phoneToken;
    }

    /**
     * Trades token for a new refresh token, sending the operator from getCarrierName and a
     * timestamp in seconds. Only A00000 with a data object counts as success; anything else gives
     * onFailure with the server's code and msg.
     */
    public void refreshAuthToken(String token, int bizType, final PassportResultListener listener) {
        String cookieQencry = UserStateUtils.getCookieQencry();
        String sessionId = LoginManager.getInstance().getSessionId();
        String appId = PassportFacade.getPassportConfig().getAppId();
        String scope = PassportFacade.getPassportConfig().getScope();
        String packageName = PassportFacade.getPassportConfig().getPackageName();
        // The timestamp is in whole seconds, so 1234567890123 ms becomes "1234567890".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String simOperator = getCarrierName();
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newRefreshTokenRequest(token, cookieQencry, simOperator, sessionId, bizType, appId, scope, packageName, timestamp, "1.0");
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            private void handleResponse(JSONObject response) {
                String code = PassportJsonUtils.getString(response, "code");
                String msg = PassportJsonUtils.getString(response, "msg");
                if ("A00000".equals(code)) {
                    JSONObject dataObject = PassportJsonUtils.getJSONObject(response, "data");
                    if (dataObject != null) {
                        // A blank refresh token is stored as "" by setRefreshToken.
                        String refreshToken = PassportJsonUtils.getString(dataObject, "refreshToken");
                        LoginFlowManager.getInstance().setRefreshToken(refreshToken);
                        if (listener != null) {
                            listener.onSuccess();
                            return;
                        }
                        return;
                    }
                }
                PassportResultListener loginListener = listener;
                if (loginListener != null) {
                    loginListener.onFailure(code, msg);
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * A00000 stores the auth cookie through setSmsCode. Other codes update session state in
     * handleErrorCode before the listener hears of them.
     */
    public void fetchCookieByCredentials(String serverParamsId, String serverClientId, final PassportResultListener listener) {
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newCookieByCredentialsRequest(1, "1.0", serverParamsId, serverClientId);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            private void handleResponse(JSONObject response) {
                String code = response.optString("code");
                String msg = response.optString("msg");
                if ("A00000".equals(code)) {
                    String cookie = response.optJSONObject("data").optString("authcookie");
                    LoginSession.getInstance().setSmsCode(cookie);
                    if (listener != null) {
                        listener.onSuccess();
                        return;
                    }
                    return;
                }
                // Session state is updated before onFailure, so the listener already sees the
                // stored session, token or device values.
                LoginFlowManager.this.handleErrorCode(code, response);
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Binds phone with otp and sends the stored user ticket, which comes from a P00913 answer of
     * bindNewPhone or from the five-argument overload. The cookie goes only when logged in.
     */
    public void bindPhoneNumber(String areaCode, final String phone, String otp, final PassportResultListener listener) {
        String secret = PassportFacade.isLoggedIn() ? UserStateUtils.getCookieQencry() : "";
        String userTicket = LoginFlowManager.getInstance().getUserTicket();
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newBindPhoneRequest(secret, areaCode, phone, otp, userTicket);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            private void handleResponse(JSONObject response) {
                // opt returns the raw value, so only a string "A00000" counts as success.
                if ("A00000".equals(response.opt("code"))) {
                    // A copy of the user info gets the new phone and is written back.
                    UserInfo tempUser = PassportFacade.getUserInfoCopy();
                    tempUser.getLoginResponse().phone = phone;
                    PassportFacade.updateUserInfo(tempUser);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else if (listener != null) {
                    listener.onFailure(response.optString("code"), response.optString("msg"));
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    public void rebindPhoneNumber(String cellphone, String areaCode, String smsCode, String otp, PassportResultListener listener) {
        String secret = PassportFacade.isLoggedIn() ? UserStateUtils.getCookieQencry() : "";
        // Runs through requestLogin, so success also updates the login state.
        requestLogin(PassportFacade.getLoginModule().newRebindPhoneRequest(LoginSession.getInstance().getDeviceName(), 1, cellphone, areaCode, smsCode, otp, LoginManager.getInstance().getSessionId(), 26, secret), listener);
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public String getPhoneToken() {
        return this.phoneToken;
    }

    public void setSecureToken(String secureToken) {
        this.secureToken = secureToken;
    }

    /**
     * Same request shape as rebindPhoneNumber, run through requestLogin, so success also updates
     * the login state.
     */
    public void changePhoneNumber(String cellphone, String areaCode, String smsCode, String otp, PassportResultListener listener) {
        String secret = PassportFacade.isLoggedIn() ? UserStateUtils.getCookieQencry() : "";
        requestLogin(PassportFacade.getLoginModule().newChangePhoneRequest(LoginSession.getInstance().getDeviceName(), 1, cellphone, areaCode, smsCode, otp, LoginManager.getInstance().getSessionId(), 26, secret), listener);
    }

    public String getSecureToken() {
        return this.secureToken;
    }

    public void setUserTicket(String userTicket) {
        this.userTicket = userTicket;
    }

    /**
     * Runs through requestLogin like the rebind and change calls, with instruction in the slot
     * they use for otp.
     */
    public void unbindPhoneNumber(String cellphone, String areaCode, String smsCode, String instruction, PassportResultListener listener) {
        String secret = PassportFacade.isLoggedIn() ? UserStateUtils.getCookieQencry() : "";
        requestLogin(PassportFacade.getLoginModule().newUnbindPhoneRequest(LoginSession.getInstance().getDeviceName(), 1, cellphone, areaCode, smsCode, instruction, LoginManager.getInstance().getSessionId(), 26, secret), listener);
    }

    public String getUserTicket() {
        return this.userTicket;
    }

    public void setAuthSeed(String authSeed) {
        this.authSeed = authSeed;
    }

    /**
     * Verifies a binding with the otp RSA-encrypted, the session device name as uuid and
     * LoginManager's session id. On A00000 it stores the nested verifyPhoneResult.
     */
    public void verifyPhoneBinding(String source, String bizSource, String bizToken, String otp, final PassportResultListener listener) {
        String uuid = LoginSession.getInstance().getDeviceName();
        String requestId = LoginManager.getInstance().getSessionId();
        String secret = UserStateUtils.getCookieQencry();
        String otpEncrypted = PassportRsaEncryptor.encryptWithPublicKey(otp);
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newVerifyPhoneBindingRequest(uuid, source, bizSource, bizToken, otpEncrypted, 26, 1, requestId, secret);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            private void handleResponse(JSONObject response) {
                String code = PassportJsonUtils.getString(response, "code");
                String msg = PassportJsonUtils.getString(response, "msg");
                if ("A00000".equals(code)) {
                    JSONObject dataObject = PassportJsonUtils.getJSONObject(PassportJsonUtils.getJSONObject(response, "data"), "verifyPhoneResult");
                    // Unlike verifySmsCode, this result leaves starPhone and realPhone unset.
                    VerifyPhoneResult result = new VerifyPhoneResult();
                    result.newUser = PassportJsonUtils.getInt(dataObject, "newUser");
                    result.toBind = PassportJsonUtils.getInt(dataObject, "toBind");
                    result.bindType = PassportJsonUtils.getInt(dataObject, "bind_type");
                    result.name = PassportJsonUtils.getString(dataObject, "name");
                    result.accountType = PassportJsonUtils.getString(dataObject, "accoutType");
                    LoginSession.getInstance().setVerifyPhoneResult(result);
                    if (listener != null) {
                        listener.onSuccess();
                        return;
                    }
                    return;
                }
                // P00223 carrying an inner code G00000 and an inner data object stores the
                // environment result and the refresh token. The listener then gets G00000 instead
                // of P00223. In every other case it gets the original code.
                if ("P00223".equals(code)) {
                    JSONObject dataObject2 = PassportJsonUtils.getJSONObject(response, "data");
                    String code2 = PassportJsonUtils.getString(dataObject2, "code");
                    if (dataObject2 != null && "G00000".equals(code2)) {
                        JSONObject dataObject3 = PassportJsonUtils.getJSONObject(dataObject2, "data");
                        if (dataObject3 != null) {
                            CheckEnvResult envResult = new CheckEnvResult();
                            envResult.setLevel(dataObject3.optInt("level"));
                            envResult.setAuthType(dataObject3.optInt("auth_type"));
                            envResult.setToken(dataObject3.optString("token"));
                            LoginFlowManager.getInstance().setRefreshToken(envResult.getToken());
                            LoginSession.getInstance().setSession(envResult);
                            code = code2;
                        }
                    }
                }
                if (listener != null) {
                    listener.onFailure(code, msg);
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    public String getAuthSeed() {
        return this.authSeed;
    }

    public void fetchCookieData(String token) {
        // Nothing is reported back to the caller; only a non-blank data string on A00000 changes
        // the cookie.
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newFetchCookieDataRequest(UserStateUtils.getCookieQencry(), token);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            // This request has no listener, so transport failures are dropped.
            @Override
            public void onFailure(Object obj) {
            }

            private void handleResponse(JSONObject response) {
                if ("A00000".equals(response.optString("code"))) {
                    // Here "data" is the cookie string itself, not an object. Blank values leave
                    // the cookie unchanged.
                    String authCookie = response.optString("data");
                    if (!PassportSdkUtils.isBlank(authCookie)) {
                        LoginManager.getInstance().updateAuthCookie(authCookie);
                    }
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * Asks which fingerprint type the server supports. The fido answer's uafRequest goes to the
     * default SDK login request, and that request's result string sets the stored flags in
     * applyFingerprintType.
     */
    public void queryFingerprintSupport() {
        // The current time in milliseconds, as decimal text, serves as the challenge.
        String challenge = String.valueOf(System.currentTimeMillis());
        PassportHttpRequest<JSONObject> request = PassportFacade.getLoginModule().newFingerprintSupportRequest(challenge);
        request.setCallback(new HttpCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleResponse((JSONObject) obj);
            }

            @Override
            public void onFailure(Object obj) {
                // A failure only logs; the stored flags and check time keep their old values.
                PassportLog.log("RegisterManager--->", "query server support fingerType failed");
            }

            private void handleResponse(JSONObject response) {
                if ("A00000".equals(response.optString("code"))) {
                    JSONObject dataObject = response.optJSONObject("data");
                    if (dataObject != null) {
                        String fidoStr = dataObject.optString("fido");
                        if (!TextUtils.isEmpty(fidoStr)) {
                            try {
                                SdkLoginRequests.requestSdkLoginDefault(new JSONObject(fidoStr).optString("uafRequest"), new ResponseCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        LoginFlowManager.this.applyFingerprintType(result);
                                    }
                                });
                            } catch (JSONException e) {
                                PassportLog.log("RegisterManager--->", e.getMessage());
                            }
                        }
                    }
                }
            }
        });
        PassportFacade.getPassportStorage().execute(request);
    }

    public void setRefreshToken(String refreshToken) {
        // Blank input is stored as "". Once set, the getter returns "" rather than null; before
        // the first set it returns null. The same rule holds for token, secret and sessionId.
        if (PassportSdkUtils.isBlank(refreshToken)) {
            refreshToken = "";
        }
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setToken(String token) {
        if (PassportSdkUtils.isBlank(token)) {
            token = "";
        }
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

    public void setSecret(String secret) {
        if (PassportSdkUtils.isBlank(secret)) {
            secret = "";
        }
        this.secret = secret;
    }

    public String getSecret() {
        return this.secret;
    }

    public void setSessionId(String sessionId) {
        if (PassportSdkUtils.isBlank(sessionId)) {
            sessionId = "";
        }
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Stored as given, blank included, unlike the four setters above.
     */
    public void setUafRequest(String uafRequest) {
        this.uafRequest = uafRequest;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public boolean getVerifyFlag() {
        return this.verifyFlag;
    }

    public String getUafRequest() {
        return this.uafRequest;
    }

    public boolean isNeedVerify() {
        return this.needVerify;
    }

    public String getExtraData() {
        return this.extraData;
    }

    // The login and verify pages call these steps by their own names.
    public void sendPhoneCodeWithExtra(int bizType, String phone, String areaCode, String extra, StateListener listener) {
        // extra fills the verifyCode slot, so any non-null extra sets enableVipCode to "1".
        sendPhoneCodeWithSuffix(bizType, phone, areaCode, extra, listener);
    }

    public void bindPhoneWithCode(boolean isPhoneBind, String areaCode, String phone, String token, String otp, PassportResultListener listener) {
        bindPhoneByCode(isPhoneBind, areaCode, phone, token, otp, listener);
    }

    /** Binds the phone with its SMS code; the verify token goes along as the user ticket. */
    public void bindPhoneNumber(String phone, String areaCode, String otp, String token, PassportResultListener listener) {
        setUserTicket(token);
        // The four-argument overload takes areaCode first, so the order is swapped here.
        bindPhoneNumber(areaCode, phone, otp, listener);
    }

    public void loginByPhoneCode(String phone, String areaCode, String otp, String token, PassportResultListener listener) {
        requestLoginByPhoneCode(phone, areaCode, otp, token, listener);
    }

    /** Checks the SMS code the user typed for the step bizType. */
    public void loginByPhone(String areaCode, String smsCode, String phone, int bizType, PassportResultListener listener) {
        verifySmsCode(phone, smsCode, areaCode, bizType, listener);
    }

    /**
     * Adapts the listener to a VerifyCallback, forwarding each outcome under the same name.
     */
    public void loginByPhone(String areaCode, String smsCode, String phone, int bizType, final VerifyCallback callback) {
        loginByPhone(areaCode, smsCode, phone, bizType, new PassportResultListener() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailure(String code, String msg) {
                callback.onFailure(code, msg);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    public String getFingerprint() {
        return getSecret();
    }

    /** The fingerprint's answer that waits for the SMS code (finger login, step 14). */
    public String getPendingToken() {
        return getExtraData();
    }

    public void setCallback(ServerConfig listener) {
        setListener(listener);
    }

    /** Binds the new phone with the code sent to it. */
    public void verifyPhoneBinding(String areaCode, String phone, String otp, PassportResultListener listener) {
        // Arguments go on in the same order, and the user ticket sent is whatever was stored
        // before.
        bindPhoneNumber(areaCode, phone, otp, listener);
    }
}
