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

    // The module's FIDO and cookie steps, run by LoginFlowManager with this flow's state.
    public void fetchCookieData(String token) {
        LoginFlowManager.getInstance().fetchCookieData(token);
    }

    public void requestFidoRegister(int scene, PassportResultListener listener) {
        LoginFlowManager.getInstance().requestFidoRegister(scene, listener);
    }

    public void requestFidoAuth(int scene, PassportResultListener listener) {
        LoginFlowManager.getInstance().verifyFidoDefault(LoginFlowManager.getInstance().getUafRequest(), scene, listener);
    }

    public void requestLoginByPassword(String password, boolean isPhoneBind, PassportResultListener listener) {
        LoginFlowManager.getInstance().requestLoginByPassword(password, isPhoneBind, listener);
    }

    public void bindPhoneByCode(boolean isPhoneBind, String areaCode, String phone, String token, String otp, PassportResultListener listener) {
        LoginFlowManager.getInstance().bindPhoneByCode(isPhoneBind, areaCode, phone, token, otp, listener);
    }
}
