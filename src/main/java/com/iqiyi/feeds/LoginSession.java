/*
 * Holds the state of one login flow as a process-wide singleton, created lazily through a holder
 * class: device details, tokens and codes, parsed server answers, pending callbacks and UI flags.
 * Other classes write into it and read it back later. AuthorizationHelper does this with the
 * authorization call and agent info, and LoginRequests with the environment session. Most members
 * are plain accessors, but several getters replace empty values with defaults. loginFrom and the
 * prefetch start time are kept in SharedPreferences through PassportFacade's UI handler, and
 * packedAction stores a validity bit and an action in one int.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.utils.UMCTelephonyManagement;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginSession {
    private String loginFrom;
    private String loginType;
    private String sourceType;
    private String deviceName;
    private String deviceType;
    private String deviceBrand;
    private String uuid;
    private String deviceId;
    private String pageUrl;
    private String accountName;
    private String avatarUrl;
    private String verifyToken;
    private String authToken;
    private String authCode;
    /**
     * SIM index recorded with a prefetch; checkPrefetchValid compares it with the current SIM.
     */
    private int simSlot;

    private String email;
    private String smsCode;
    /**
     * Also read and written as the operator type.
     */
    private int carrierType = 0;
    private boolean loginInProgress = false;
    private VerifyPhoneResult verifyPhoneResult;
    private UserInfo.LoginResponse loginResponse;

    /**
     * No setter replaces it, so getStats returns the same object for the singleton's whole life.
     */
    private ShareConfig stats = new ShareConfig();
    /**
     * Bit 0 marks a valid action and the higher bits hold the action; 0 means none.
     */
    private int packedAction = 0;
    private boolean privacyChecked = false;
    private boolean smsVerified;
    private String sourceTag;
    private boolean agreementAccepted;
    private boolean passwordSet;
    private JSONObject deviceJson;
    private JSONArray eventArray;
    private JSONObject userInfoJson;
    /**
     * getLoginState reads its value, or returns null when no holder is set.
     */
    private LoginStatus statusHolder;
    private boolean oneKeyLogin = false;
    private String entranceTag = "";
    /**
     * True while a prefetched phone result may be reused; its start time is kept in
     * SharedPreferences.
     */
    private boolean prefetching = false;
    private boolean smsLoginAllowed = false;
    /**
     * isQrLoginConfirmed reports whether this is non-null.
     */
    private ResponseData.DataItem scanInfo;
    private int errorCode;
    private boolean verifyRequired;
    private SessionResultCallback resultCallback;
    /**
     * Written by AuthorizationHelper's launch methods and read by dispatchAuthorization after the
     * activity result.
     */
    private AuthorizationCall authorizationCall;
    private LoginCallback loginCallback;
    /**
     * Stored by fetchAgentInfo on an A00000 answer; submitScan reads its deviceId.
     */
    private AgentInfoParser.AgentInfo agentInfo;
    private TimedUiTask uiTask;
    private boolean smsPending = false;
    private ResultCallback verifyListener;
    private boolean authorizing;
    /**
     * Environment check result; LoginRequests clears it and rebuilds it from response data.
     */
    private CheckEnvResult session;
    private int retryCount;
    private boolean mobileLoginEnabled;
    private boolean telecomEnabled = false;
    private String channelId;

    /**
     * Private so that getInstance is the only way to reach the shared object.
     */
    private LoginSession() {
    }

    public static LoginSession getInstance() {
        // InstanceHolder is initialized on first use, and the JVM's class initialization creates
        // exactly one instance without explicit locking.
        return InstanceHolder.instance;
    }

    public int getPackedAction() {
        // For example, packedAction 7 has bit 0 set and gives 7 >> 1 = 3, while 0 gives -1.
        boolean hasValue = ((this.packedAction & 1) != 0);
        if (!hasValue) {
            return -1;
        }
        return (this.packedAction >> 1);
    }

    /**
     * Get one key login.
     */
    public boolean isOneKeyLogin() {
        return oneKeyLogin;
    }

    /**
     * Get privacy checked.
     */
    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    /**
     * Get entrance tag.
     */
    public String getEntranceTag() {
        return entranceTag;
    }

    /**
     * Get sms login allowed.
     */
    public boolean isSmsLoginAllowed() {
        return smsLoginAllowed;
    }

    /**
     * Get source tag.
     */
    public String getSourceTag() {
        return sourceTag;
    }

    /**
     * Get status holder.
     */
    public LoginStatus getStatusHolder() {
        return statusHolder;
    }

    /**
     * Get account name.
     */
    public String getAccountName() {
        return accountName;
    }

    /**
     * Get agent info.
     */
    public AgentInfoParser.AgentInfo getAgentInfo() {
        return agentInfo;
    }

    /**
     * Get scan info
     */
    public ResponseData.DataItem getScanInfo() {
        return scanInfo;
    }

    /**
     * Check prefetch.
     */
    public boolean checkPrefetchValid() {
        // If already prefetch, check interval and sim.
        if (prefetching) {
            // Start time saved by setPrefetching(true); it is 0 when nothing was saved, which
            // makes the wait look far past the limit.
            long startTime = PassportFacade.getUiHandler().get("IS_PREFETCH_MOBILE_PHONE_OVER", 0L, "com.iqiyi.passportsdk.SharedPreferences");
            long waitTime = System.currentTimeMillis() - startTime;

            PassportLog.logFormatted("LoginFlow", "interval time is %d", waitTime);
            // The limit is 5 * 60 * 1000 = 300000 ms; a 400000 ms wait clears prefetching and
            // returns false.
            if (waitTime > 5 * 60 * 1000) {
                PassportLog.log("LoginFlow", "prefech time over");
                setPrefetching(false);
                return false;
            } else {
                // A SIM index that differs from the stored simSlot, for example 1 now against 0
                // before, also invalidates the prefetch.
                int simIndex = UMCTelephonyManagement.getSimIndex(PassportFacade.getAppContext());
                // getInstance() returns this same object, so this reads simSlot.
                int prefetchSimIndex = LoginSession.getInstance().getSimSlot();
                if (simIndex != prefetchSimIndex) {
                    PassportLog.log("LoginFlow", "prefech sim change");
                    setPrefetching(false);
                    return false;
                }
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Get auth token.
     */
    public String getAuthToken() {
        return authToken;
    }

    /**
     * Get auth code.
     */
    public String getAuthCode() {
        return authCode;
    }

    /**
     * Get carrier type.
     */
    public int getCarrierType() {
        return carrierType;
    }

    /**
     * Check telecom.
     */
    public boolean isTelecomEnabled() {
        return telecomEnabled;
    }

    // Getters

    public CheckEnvResult getSession() {
        return session;
    }

    public ShareConfig getStats() {
        return stats;
    }

    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    public int getSimSlot() {
        return simSlot;
    }

    public JSONObject getUserInfoJson() {
        return userInfoJson;
    }

    public JSONObject getDeviceJson() {
        return deviceJson;
    }

    public JSONArray getEventArray() {
        return eventArray;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public boolean isMobileLoginEnabled() {
        return mobileLoginEnabled;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Passing null clears it; LoginRequests does this before rebuilding the session from a
     * response.
     */
    public void setSession(CheckEnvResult session) {
        this.session = session;
    }

    public void setVerifyListener(ResultCallback listener) {
        verifyListener = listener;
    }

    public void setLoginCallback(LoginCallback listener) {
        this.loginCallback = listener;
    }

    public void setStatusHolder(LoginStatus holder) {
        this.statusHolder = holder;
    }

    public void setUiTask(TimedUiTask task) {
        this.uiTask = task;
    }

    public void setAgentInfo(AgentInfoParser.AgentInfo agentInfo1) {
        this.agentInfo = agentInfo1;
    }

    public void setResultCallback(SessionResultCallback callback) {
        this.resultCallback = callback;
    }

    public void setScanInfo(ResponseData.DataItem scanInfo) {
        this.scanInfo = scanInfo;
    }

    public void setVerifyPhoneResult(VerifyPhoneResult verifyPhoneResult) {
        this.verifyPhoneResult = verifyPhoneResult;
    }


    /**
     * Overwrites any earlier call, so dispatchAuthorization only sees the latest launch.
     */
    public void setAuthorizationCall(AuthorizationCall authCall) {
        this.authorizationCall = authCall;
    }

    public void setLoginResponse(UserInfo.LoginResponse response) {
        // Clears the verify token while marking SMS as verified, and drops uuid and deviceId,
        // before storing the response.
        setVerifyToken(null, true);
        setUuid(null);
        setDeviceId(null);
        this.loginResponse = response;
    }

    /**
     * Modify loginFrom and save it to SP.
     */
    public void setLoginFrom(String from) {
        // Null or empty becomes "200". SharedPreferences is written only when the value changes,
        // so setting "200" twice writes once.
        if (TextUtils.isEmpty(from)) {
            from = "200";
        }

        if (!from.equals(loginFrom)) {
            this.loginFrom = from;
            PassportFacade.getUiHandler().put("LOGIN_FROM_PLUG", from, "com.iqiyi.passportsdk.SharedPreferences");
        }
    }

    /**
     * Set verify token, and sms verification.
     */
    public void setVerifyToken(String token, boolean smsVerified) {
        // Token and SMS flag are always set together; setLoginResponse uses this to clear the
        // token.
        this.verifyToken = token;
        this.smsVerified = smsVerified;
    }

    public void setEventArray(JSONArray eventArray) {
        this.eventArray = eventArray;
    }

    public void setUserInfoJson(JSONObject userInfoJson) {
        this.userInfoJson = userInfoJson;
    }

    public void setAgreementAccepted(boolean agreementAccepted) {
        this.agreementAccepted = agreementAccepted;
    }

    /**
     * Pack newAction and isValid into a single packedAction VALUE; 0 when not valid.
     */
    public void setPackedAction(boolean isValid, int newAction) {
        // For example, (true, 3) stores 7 and (false, 3) stores 0; actions at or beyond ±2^30 lose
        // their top bit in the shift.
        packedAction = isValid ? (newAction << 1) | 1 : 0;
    }


    public SessionResultCallback getResultCallback() {
        return resultCallback;
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * Clears verification, device and agreement state but keeps tokens, codes, session, callbacks
     * and loginFrom.
     */
    public void reset() {
        authorizing = false;
        verifyPhoneResult = null;
        deviceName = null;
        verifyToken = null;
        uuid = null;
        deviceId = null;
        smsVerified = false;
        email = null;
        agreementAccepted = false;
        passwordSet = false;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setDeviceJson(JSONObject deviceJson) {
        this.deviceJson = deviceJson;
    }

    public void setAuthorizing(boolean authorizing) {
        this.authorizing = authorizing;
    }

    /**
     * Get loginFrom, read it from SP if necessary.
     */
    public String getLoginFrom() {
        if (TextUtils.isEmpty(loginFrom)) {
            // An empty field is refilled from SharedPreferences, defaulting to "200", and then
            // cached.
            loginFrom = PassportFacade.getUiHandler().get("LOGIN_FROM_PLUG", "200", "com.iqiyi.passportsdk.SharedPreferences");
        }
        return loginFrom;
    }

    public void setCarrierType(int carrierType) {
        this.carrierType = carrierType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPasswordSet(boolean passwordSet) {
        this.passwordSet = passwordSet;
    }

    public String getSourceType() {
        // Null or empty reads as "other".
        return TextUtils.isEmpty(sourceType) ? "other" : sourceType;
    }

    public void setSimSlot(int simSlot) {
        this.simSlot = simSlot;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }


    public String getDeviceType() {
        // Null or empty reads as "unknow", as in getDeviceBrand.
        return TextUtils.isEmpty(deviceType) ? "unknow" : deviceType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setOneKeyLogin(boolean oneKeyLogin) {
        this.oneKeyLogin = oneKeyLogin;
    }

    public String getDeviceBrand() {
        return TextUtils.isEmpty(deviceBrand) ? "unknow" : deviceBrand;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setPrivacyChecked(boolean checked) {
        this.privacyChecked = checked;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSmsLoginAllowed(boolean allowed) {
        this.smsLoginAllowed = allowed;
    }

    public VerifyPhoneResult getVerifyPhoneResult() {
        return verifyPhoneResult;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setPrefetching(boolean prefetching) {
        this.prefetching = prefetching;
        // Only true records the start time. false leaves the old time, which checkPrefetchValid
        // ignores while the flag is false.
        if (prefetching) {
            PassportFacade.getUiHandler().put("IS_PREFETCH_MOBILE_PHONE_OVER", System.currentTimeMillis(), "com.iqiyi.passportsdk.SharedPreferences");
        }
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTelecomEnabled(boolean enabled) {
        this.telecomEnabled = enabled;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMobileLoginEnabled(boolean mobileLoginEnabled) {
        this.mobileLoginEnabled = mobileLoginEnabled;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setEntranceTag(String entranceTag) {
        this.entranceTag = entranceTag;
    }

    public boolean isSmsVerified() {
        return smsVerified;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public boolean hasVerifyToken() {
        // False for both a null and an empty token.
        return !TextUtils.isEmpty(verifyToken);
    }

    public String getEmail() {
        return email;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setAuthCode(String authCodeValue) {
        this.authCode = authCodeValue;
    }

    public UserInfo.LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getLoginType() {
        // Null or empty reads as "qr_login".
        return TextUtils.isEmpty(loginType) ? "qr_login" : loginType;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public boolean isAgreementAccepted() {
        return agreementAccepted;
    }

    public boolean isAuthorizing() {
        return authorizing;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isPasswordSet() {
        return passwordSet;
    }

    private String deviceKey;


    public AuthorizationCall getAuthorizationCall() {
        return authorizationCall;
    }

    public TimedUiTask getUiTask() {
        return uiTask;
    }

    public ResultCallback getVerifyListener() {
        return verifyListener;
    }

    public boolean isVerifyRequired() {
        return verifyRequired;
    }

    public void setVerifyRequired(boolean verifyRequired) {
        this.verifyRequired = verifyRequired;
    }

    // Read and written by the account pages under these names.
    private int loginAction;
    private boolean insecureAccount;
    private String phoneNumber;
    private String regionCode;
    private boolean sandboxMode;
    private String appKey;
    private boolean fromPaopao;
    private VerifyInfo verifyInfo;
    private ResultCallback selfInfoCallback;
    private TokenCallback tokenCallback;

    /**
     * Same field as carrierType, so setOperatorType and setCarrierType overwrite each other.
     */
    public int getOperatorType() {
        return carrierType;
    }

    public void setOperatorType(int operatorType) {
        this.carrierType = operatorType;
    }

    /**
     * Alias of getSimSlot.
     */
    public int getSimIndex() {
        return simSlot;
    }

    /**
     * Writes sourceTag, so getSourceTag returns this value.
     */
    public void setSourceRpage(String rpage) {
        this.sourceTag = rpage;
    }

    /**
     * Same field as setStatusHolder.
     */
    public void setLoginStatus(LoginStatus status) {
        this.statusHolder = status;
    }

    public Object getLoginState() {
        return statusHolder == null ? null : statusHolder.value;
    }

    public boolean isMobilePrefetchValid() {
        // Same check as checkPrefetchValid, including its side effect of clearing an expired or
        // SIM-changed prefetch.
        return checkPrefetchValid();
    }

    public String getUserName() {
        return accountName;
    }

    public String getSessionKey() {
        return authToken;
    }

    public int getUserType() {
        // Returns the value set by setLoginAction.
        return loginAction;
    }

    public String getWechatId() {
        // Returns the stored authCode.
        return authCode;
    }

    public boolean isAutoLogin() {
        // Alias of isOneKeyLogin.
        return oneKeyLogin;
    }

    public boolean isQrLoginConfirmed() {
        // True once any scan info has been stored, until it is set back to null.
        return scanInfo != null;
    }

    public boolean isQrVerify() {
        // Compares the raw packed value: 3 means the valid bit is set with action 1, since (1 <<
        // 1) | 1 = 3.
        return packedAction == 3;
    }

    public boolean shouldNotifyLoginFail() {
        // True whenever a login callback is registered.
        return loginCallback != null;
    }

    public void setLoginAction(int loginAction) {
        this.loginAction = loginAction;
    }

    public boolean isInsecureAccount() {
        return insecureAccount;
    }

    public void setInsecureAccount(boolean insecureAccount) {
        this.insecureAccount = insecureAccount;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public boolean isSandboxMode() {
        return sandboxMode;
    }

    public void setSandboxMode(boolean sandboxMode) {
        this.sandboxMode = sandboxMode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public boolean isFromPaopao() {
        return fromPaopao;
    }

    public void setFromPaopao(boolean fromPaopao) {
        this.fromPaopao = fromPaopao;
    }

    public VerifyInfo getVerifyInfo() {
        return verifyInfo;
    }

    public void setVerifyInfo(VerifyInfo verifyInfo) {
        this.verifyInfo = verifyInfo;
    }

    public ResultCallback getSelfInfoCallback() {
        return selfInfoCallback;
    }

    public void setSelfInfoCallback(ResultCallback callback) {
        this.selfInfoCallback = callback;
    }

    public TokenCallback getTokenCallback() {
        return tokenCallback;
    }

    public void setTokenCallback(TokenCallback callback) {
        this.tokenCallback = callback;
    }

    /**
     * Mutable int holder; value is public and can change after the holder is stored.
     */
    public static class LoginStatus {
        public int value;

        /**
         * Factory that returns a new holder for the given value.
         */
        public static LoginStatus of(int value) {
            LoginStatus status = new LoginStatus();
            status.value = value;
            return status;
        }
    }

    /**
     * Registered through setLoginCallback; shouldNotifyLoginFail is true while one is set.
     */
    public interface LoginCallback {
        void onSuccess(String response);

        void onFailure(String code, String errorMsg);
    }

    static class InstanceHolder {
        /**
         * Created once, when InstanceHolder is first initialized.
         */
        private static LoginSession instance = new LoginSession();
    }
}
