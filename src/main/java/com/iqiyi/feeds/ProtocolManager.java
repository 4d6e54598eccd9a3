package com.iqiyi.feeds;

/**
 * The state of one safety-verification flow: the verify token and refresh token the passport
 * issued, the secret of an SMS or QR step, and the session the steps share.
 */
public class ProtocolManager {
    private static final ProtocolManager INSTANCE = new ProtocolManager();

    private String token;
    private String refreshToken;
    private String secret;
    private String sessionId;

    public static ProtocolManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** Whether this device has a FIDO (biometric) key registered with the passport. */
    public boolean isFidoRegistered() {
        return LoginSpStore.isFidoLogin();
    }

    // The module's FIDO and cookie steps, run by LoginManager2 with this flow's state.
    public void fetchCookieData(String token) {
        LoginManager2.getInstance().fetchCookieData(token);
    }

    public void requestFidoRegister(int scene, PassportResultListener listener) {
        LoginManager2.getInstance().requestFidoRegister(scene, listener);
    }

    public void requestFidoAuth(int scene, PassportResultListener listener) {
        LoginManager2.getInstance().verifyFidoDefault(LoginManager2.getInstance().getUafRequest(), scene, listener);
    }

    public void requestLoginByPassword(String password, boolean isPhoneBind, PassportResultListener listener) {
        LoginManager2.getInstance().requestLoginByPassword(password, isPhoneBind, listener);
    }

    public void bindPhoneByCode(boolean isPhoneBind, String areaCode, String phone, String token, String otp, PassportResultListener listener) {
        LoginManager2.getInstance().bindPhoneByCode(isPhoneBind, areaCode, phone, token, otp, listener);
    }
}
