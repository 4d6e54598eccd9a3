/*
 * Declares the passport module's API as an interface tagged with module name "passport" and id
 * 0x800000, where each annotated method carries its own numeric id and a GET or SEND type. Most
 * ids fall in runs from 100, 200 and 300, with outliers at 1200, 1211, 1318, 2180 and 2201. Each
 * method's GET or SEND type comes from its own annotation, not from the run it sits in. The id of
 * setAuthCallback, 312, is the same code that PassportHttpRequest.executeWithCallback passes to
 * PassportExBean.obtain. One default method, getMobileToken, has its own body that routes through
 * PassportFacade's network module. The methods declared last carry no MethodDef annotation, so
 * they have neither an id nor a GET or SEND type here.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserBindInfo;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.LinkedList;
import java.util.TreeMap;

import org.json.JSONObject;
import org.velreren.annotation.module.v2.MethodType;

/**
 * Throughout this interface GET methods return a value and SEND methods return void. A SEND call
 * reports a result only through its ResponseCallback parameter, where it has one.
 */
@ModuleDef(name = "passport", id = 0x800000)
public interface PassportModuleApi {
    /**
     * Each id lives in its own annotation, so reordering declarations changes no id. Declarations
     * are not in id order, and 204, 248, 249, 260, 262, 270 and 271 are unused.
     */
    @MethodDef(id = 100, method = MethodType.GET)
    boolean isLoggedIn();

    /**
     * Returns the whole UserInfo object. getUserInfoDetail, id 302, has the same return type under
     * a different id.
     */
    @MethodDef(id = 101, method = MethodType.GET)
    UserInfo getUserInfo();

    /**
     * getAccessToken and getRefreshToken, id 103, both read a token as a String with no arguments.
     * fetchAccessToken, id 274, is a SEND form that delivers a String through a callback instead.
     */
    @MethodDef(id = 102, method = MethodType.GET)
    String getAccessToken();

    @MethodDef(id = 103, method = MethodType.GET)
    String getRefreshToken();

    @MethodDef(id = 104, method = MethodType.GET)
    String getSecret();

    @MethodDef(id = 105, method = MethodType.GET)
    String getUuid();

    @MethodDef(id = 106, method = MethodType.GET)
    String getPlatform();

    @MethodDef(id = 107, method = MethodType.GET)
    boolean isSupported();

    @MethodDef(id = 108, method = MethodType.GET)
    boolean isEnabled();

    @MethodDef(id = 109, method = MethodType.GET)
    boolean isDebug();

    @MethodDef(id = 110, method = MethodType.GET)
    boolean isOfflineMode();

    @MethodDef(id = 111, method = MethodType.GET)
    boolean isUpgradeRequired();

    /**
     * This is a module GET. PassportInitChecker does not call it; it checks
     * PassportFacade.isInitialized, which is a separate call.
     */
    @MethodDef(id = 112, method = MethodType.GET)
    boolean isInitialized();

    /**
     * Id 133 is declared between 112 and 113. No other method here uses 133.
     */
    @MethodDef(id = 133, method = MethodType.GET)
    boolean isLogoutRequired();

    @MethodDef(id = 113, method = MethodType.GET)
    boolean isAuthorized();

    @MethodDef(id = 114, method = MethodType.GET)
    boolean isGuest();

    @MethodDef(id = 115, method = MethodType.GET)
    boolean isBlocked();

    @MethodDef(id = 116, method = MethodType.GET)
    boolean isVerified();

    @MethodDef(id = 117, method = MethodType.GET)
    boolean isPrivacyAccepted();

    @MethodDef(id = 118, method = MethodType.GET)
    boolean isNotificationOn();

    @MethodDef(id = 119, method = MethodType.GET)
    String getLocale();

    /**
     * A GET method may take an argument. Here it is a boolean, isTokenValid (id 125) takes a
     * String, and getUserProperty (id 128) takes a String key.
     */
    @MethodDef(id = 120, method = MethodType.GET)
    String getTokenInfo(boolean detailed);

    @MethodDef(id = 121, method = MethodType.GET)
    String getLoginSource(boolean detailed);

    /**
     * getRetryCount, getUserType and getLoginType return a primitive int, so they can never yield
     * null. This interface gives no meaning to the numbers.
     */
    @MethodDef(id = 122, method = MethodType.GET)
    int getRetryCount();

    @MethodDef(id = 123, method = MethodType.GET)
    int getUserType();

    @MethodDef(id = 124, method = MethodType.GET)
    int getLoginType();

    @MethodDef(id = 125, method = MethodType.GET)
    boolean isTokenValid(String token);

    @MethodDef(id = 126, method = MethodType.GET)
    boolean isAutoLogin();

    @MethodDef(id = 127, method = MethodType.GET)
    String getUserName();

    @MethodDef(id = 128, method = MethodType.GET)
    String getUserProperty(String key);

    @MethodDef(id = 129, method = MethodType.GET)
    String getUserNickname();

    /**
     * The declared return type is LinkedList itself, so an implementation must return that class
     * or a subclass, and callers may use its deque operations.
     */
    @MethodDef(id = 130, method = MethodType.GET)
    LinkedList<String> getHistoryList();

    @MethodDef(id = 131, method = MethodType.GET)
    String getUserId();

    @MethodDef(id = 132, method = MethodType.GET)
    boolean isLoginVerified();

    /**
     * The first SEND method. Its callback type is the nested UserInfo.LoginResponse, which is the
     * only callback result type here that is nested in UserInfo.
     */
    @MethodDef(id = 200, method = MethodType.SEND)
    void login(String token, ResponseCallback<UserInfo.LoginResponse> callback);

    @MethodDef(id = 201, method = MethodType.SEND)
    void setDebugMode(boolean enabled);

    /**
     * PassportExBean results also arrive through loginWithBundle, loginWithPhone,
     * registerWithBundle and fetchExtraInfo (ids 211, 212, 236 and 263). saveExBean, id 266, takes
     * a PassportExBean as input instead.
     */
    @MethodDef(id = 202, method = MethodType.SEND)
    void fetchExBean(ResponseCallback<PassportExBean> callback);

    /**
     * Void has no instances, so a ResponseCallback<Void> can only be handed null as its value; the
     * callback carries no payload in that value.
     */
    @MethodDef(id = 203, method = MethodType.SEND)
    void verifyPassword(ResponseCallback<Void> callback);

    @MethodDef(id = 205, method = MethodType.SEND)
    void checkPermission(ResponseCallback<Void> callback);

    @MethodDef(id = 206, method = MethodType.SEND)
    void fetchValueForKey(String key, ResponseCallback<String> callback);

    /**
     * clearUserData, checkLoginStatus (id 210) and fetchDeviceInfo (id 213) take nothing and
     * return nothing, so a caller gets no result from them through this interface.
     */
    @MethodDef(id = 207, method = MethodType.SEND)
    void clearUserData();

    @MethodDef(id = 208, method = MethodType.SEND)
    void fetchBindInfo(ResponseCallback<UserBindInfo> callback);

    @MethodDef(id = 209, method = MethodType.SEND)
    void sendSmsCode(String phone, ResponseCallback<Void> callback);

    @MethodDef(id = 210, method = MethodType.SEND)
    void checkLoginStatus();

    /**
     * The Bundle carries the login input as key-value pairs whose keys these signatures do not
     * fix. registerWithBundle, id 236, has the same Bundle-plus-callback shape.
     */
    @MethodDef(id = 211, method = MethodType.SEND)
    void loginWithBundle(Bundle bundle, ResponseCallback<PassportExBean> callback);

    @MethodDef(id = 212, method = MethodType.SEND)
    void loginWithPhone(String phone, ResponseCallback<PassportExBean> callback);

    @MethodDef(id = 213, method = MethodType.SEND)
    void fetchDeviceInfo();

    /**
     * logout needs a Context as well as a callback. exitAccount, id 224, takes neither.
     */
    @MethodDef(id = 214, method = MethodType.SEND)
    void logout(Context context, ResponseCallback<Void> callback);

    @MethodDef(id = 215, method = MethodType.SEND)
    void requestReauth(ResponseCallback<Void> callback);

    @MethodDef(id = 216, method = MethodType.SEND)
    void verifyCode(String code, ResponseCallback<Void> callback);

    @MethodDef(id = 217, method = MethodType.SEND)
    void sendEmailCode(String email, ResponseCallback<Void> callback);

    /**
     * Has no callback parameter, so this call reports no outcome through this interface.
     * startAccountLogin, id 226, is the same call without type and code.
     */
    @MethodDef(id = 218, method = MethodType.SEND)
    void startAccountLoginWithCode(Context context, String account, String password, int type, String code);

    /**
     * fetchStringByType keys its String result by an int. fetchValueForKey (id 206) and
     * fetchStringForKey (id 278) key theirs by a String.
     */
    @MethodDef(id = 219, method = MethodType.SEND)
    void fetchStringByType(int type, ResponseCallback<String> callback);

    @MethodDef(id = 220, method = MethodType.SEND)
    void checkUpdate(ResponseCallback<Void> callback);

    @MethodDef(id = 221, method = MethodType.SEND)
    void cancelPendingRequests();

    /**
     * Pairs a boolean with a Void callback. isAutoLogin, id 126, is the GET whose name matches.
     */
    @MethodDef(id = 222, method = MethodType.SEND)
    void setAutoLogin(boolean enabled, ResponseCallback<Void> callback);

    @MethodDef(id = 223, method = MethodType.SEND)
    void syncAccount();

    @MethodDef(id = 224, method = MethodType.SEND)
    void exitAccount();

    /**
     * Id 2201 lies outside the 200 to 282 run used by its neighbours, and no other method shares
     * it.
     */
    @MethodDef(id = 2201, method = MethodType.SEND)
    void refreshToken(ResponseCallback<Void> callback);

    @MethodDef(id = 225, method = MethodType.SEND)
    void fetchAgreement(ResponseCallback<String> callback);

    @MethodDef(id = 226, method = MethodType.SEND)
    void startAccountLogin(Context context, String account, String password);

    /**
     * From here the 200 run mixes GET reads (227 to 233, 239, 241 to 258 and 276) with SEND calls,
     * so the id range alone does not tell a method's type.
     */
    @MethodDef(id = 227, method = MethodType.GET)
    boolean isPhoneBound();

    @MethodDef(id = 228, method = MethodType.GET)
    boolean isWeiboBound();

    /**
     * Id 2180 also lies outside the surrounding run. This call takes no callback, so its outcome
     * is not returned here.
     */
    @MethodDef(id = 2180, method = MethodType.SEND)
    void openBindPage(Context context, int platform, String phone, String email);

    @MethodDef(id = 229, method = MethodType.GET)
    String getPhoneNumber();

    @MethodDef(id = 230, method = MethodType.GET)
    boolean isVipUser();

    @MethodDef(id = 231, method = MethodType.GET)
    boolean isChildAccount();

    @MethodDef(id = 232, method = MethodType.GET)
    boolean isTrialUser();

    @MethodDef(id = 233, method = MethodType.GET)
    boolean isDeviceBound();

    @MethodDef(id = 234, method = MethodType.SEND)
    void unbindAccount(ResponseCallback<Void> callback);

    /**
     * JSONObject results arrive here and through fetchJsonInfo and fetchJsonDetail (ids 267 and
     * 269), which also need a Context. PassportJsonUtils offers null-tolerant reads for such
     * objects.
     */
    @MethodDef(id = 235, method = MethodType.SEND)
    void fetchSettings(ResponseCallback<JSONObject> callback);

    @MethodDef(id = 236, method = MethodType.SEND)
    void registerWithBundle(Bundle bundle, ResponseCallback<PassportExBean> callback);

    /**
     * bindPhone and unbindPhone, id 259, both report through Void callbacks. isPhoneBound, id 227,
     * is the GET whose name matches.
     */
    @MethodDef(id = 237, method = MethodType.SEND)
    void bindPhone(String phone, ResponseCallback<Void> callback);

    /**
     * The result arrives as a boxed Integer. Unboxing it into an int throws if null is delivered.
     */
    @MethodDef(id = 238, method = MethodType.SEND)
    void fetchCount(ResponseCallback<Integer> callback);

    @MethodDef(id = 239, method = MethodType.GET)
    String getDeviceId();

    /**
     * TreeMap iterates keys in natural String order, not insertion order. Putting "b" and then "a"
     * iterates "a" first, then "b".
     */
    @MethodDef(id = 240, method = MethodType.SEND)
    void sendParams(TreeMap<String, String> params);

    @MethodDef(id = 241, method = MethodType.GET)
    boolean isEmailBound();

    @MethodDef(id = 242, method = MethodType.GET)
    boolean isQqBound();

    @MethodDef(id = 243, method = MethodType.GET)
    String getEmailAddress();

    @MethodDef(id = 244, method = MethodType.GET)
    boolean isVipExpired();

    @MethodDef(id = 245, method = MethodType.GET)
    boolean isSecurityLocked();

    @MethodDef(id = 246, method = MethodType.GET)
    boolean isBetaUser();

    @MethodDef(id = 247, method = MethodType.GET)
    boolean isRegistered();

    @MethodDef(id = 250, method = MethodType.GET)
    boolean isRealNameAuthed();

    /**
     * Id 253 is declared before 251 and 252. Declaration order leaves each id unchanged.
     */
    @MethodDef(id = 253, method = MethodType.GET)
    boolean isVipAutoRenew();

    @MethodDef(id = 251, method = MethodType.GET)
    boolean isWechatBound();

    /**
     * getWeiboId, getQqId (id 308) and getWechatId (id 309) return Strings. isWeiboBound,
     * isQqBound and isWechatBound return booleans under their own ids.
     */
    @MethodDef(id = 252, method = MethodType.GET)
    String getWeiboId();

    @MethodDef(id = 254, method = MethodType.GET)
    boolean isPasswordSet();

    @MethodDef(id = 255, method = MethodType.GET)
    boolean isMinorAccount();

    @MethodDef(id = 256, method = MethodType.GET)
    String getAvatarUrl();

    @MethodDef(id = 257, method = MethodType.GET)
    boolean isNicknameSet();

    @MethodDef(id = 258, method = MethodType.GET)
    String getRegisterTime();

    @MethodDef(id = 259, method = MethodType.SEND)
    void unbindPhone(ResponseCallback<Void> callback);

    /**
     * startSession, endSession (id 265) and resetSession (id 273) take no arguments and no
     * callback. isSessionActive, id 276, is the GET among them.
     */
    @MethodDef(id = 261, method = MethodType.SEND)
    void startSession();

    @MethodDef(id = 263, method = MethodType.SEND)
    void fetchExtraInfo(ResponseCallback<PassportExBean> callback);

    @MethodDef(id = 264, method = MethodType.SEND)
    void fetchLocation(ResponseCallback<String> callback);

    @MethodDef(id = 265, method = MethodType.SEND)
    void endSession();

    /**
     * In every other PassportExBean use here the bean is a result; here it is an input, and the
     * outcome comes back through a Void callback.
     */
    @MethodDef(id = 266, method = MethodType.SEND)
    void saveExBean(PassportExBean bean, ResponseCallback<Void> callback);

    @MethodDef(id = 267, method = MethodType.SEND)
    void fetchJsonInfo(Context context, ResponseCallback<JSONObject> callback);

    /**
     * Takes only a Context, so it reports nothing back through this interface.
     */
    @MethodDef(id = 268, method = MethodType.SEND)
    void startLogin(Context context);

    @MethodDef(id = 269, method = MethodType.SEND)
    void fetchJsonDetail(Context context, ResponseCallback<JSONObject> callback);

    /**
     * Like bindAccountDetail, this takes credentials but no callback, so no outcome is returned
     * here.
     */
    @MethodDef(id = 272, method = MethodType.SEND)
    void bindAccount(String identifier, String password);

    @MethodDef(id = 273, method = MethodType.SEND)
    void resetSession();

    @MethodDef(id = 274, method = MethodType.SEND)
    void fetchAccessToken(Context context, ResponseCallback<String> callback);

    @MethodDef(id = 275, method = MethodType.SEND)
    void fetchSchema(ResponseCallback<String> callback);

    @MethodDef(id = 276, method = MethodType.GET)
    boolean isSessionActive();

    @MethodDef(id = 277, method = MethodType.SEND)
    void fetchUrl(ResponseCallback<String> callback);

    @MethodDef(id = 278, method = MethodType.SEND)
    void fetchStringForKey(String key, ResponseCallback<String> callback);

    /**
     * setRegionCode, setSandboxMode (id 280) and setAppKey (id 281) each take one value and return
     * nothing, so a caller cannot read a failure from them here.
     */
    @MethodDef(id = 279, method = MethodType.SEND)
    void setRegionCode(String code);

    @MethodDef(id = 280, method = MethodType.SEND)
    void setSandboxMode(boolean enabled);

    @MethodDef(id = 281, method = MethodType.SEND)
    void setAppKey(String key);

    /**
     * Takes two Strings and has no callback. updateUserInfo, id 300, likewise sends a whole
     * UserInfo without returning any result.
     */
    @MethodDef(id = 282, method = MethodType.SEND)
    void updateNickname(String nickname, String extra);

    @MethodDef(id = 300, method = MethodType.SEND)
    void updateUserInfo(UserInfo info);

    @MethodDef(id = 301, method = MethodType.SEND)
    void refreshUserInfo();

    @MethodDef(id = 302, method = MethodType.GET)
    UserInfo getUserInfoDetail();

    @MethodDef(id = 303, method = MethodType.SEND)
    void clearCache();

    @MethodDef(id = 304, method = MethodType.SEND)
    void setCountryCode(String code);

    /**
     * The int is passed through as given, and this interface fixes no meaning for its values.
     */
    @MethodDef(id = 305, method = MethodType.SEND)
    void switchAccountType(int type);

    @MethodDef(id = 306, method = MethodType.SEND)
    void acceptAgreement();

    @MethodDef(id = 307, method = MethodType.SEND)
    void resetPassword();

    @MethodDef(id = 308, method = MethodType.GET)
    String getQqId();

    @MethodDef(id = 309, method = MethodType.GET)
    String getWechatId();

    @MethodDef(id = 310, method = MethodType.SEND)
    void cancelAuth();

    /**
     * Needs a Context and answers through a String callback. getMobileToken, below, has the same
     * parameter shape but a default body.
     */
    @MethodDef(id = 311, method = MethodType.SEND)
    void fetchPhoneNumber(Context context, ResponseCallback<String> callback);

    /**
     * Takes an PassportHttpRequest, unlike every other callback parameter here, which is a
     * ResponseCallback.
     */
    @MethodDef(id = 312, method = MethodType.SEND)
    void setAuthCallback(PassportHttpRequest callback);

    @MethodDef(id = 314, method = MethodType.GET)
    String getSessionKey();

    @MethodDef(id = 315, method = MethodType.SEND)
    void removeAccount(String identifier);

    /**
     * Begins with identifier and password, in the same order as bindAccount (id 272), and adds
     * three extra Strings after them.
     */
    @MethodDef(id = 316, method = MethodType.SEND)
    void bindAccountDetail(String identifier, String password, String extra1, String extra2, String extra3);

    @MethodDef(id = 317, method = MethodType.SEND)
    void setLanguage(String language);

    /**
     * Id 1318 stands apart from the 300 to 317 run around it.
     */
    @MethodDef(id = 1318, method = MethodType.SEND)
    void reportUsage();

    /**
     * Declared after 1318, although its id 313 falls within the 310s. No other method uses 313.
     */
    @MethodDef(id = 313, method = MethodType.SEND)
    void startAuth(Context context, PassportComponents components, Lifecycle lifecycle);

    /**
     * Ids 1200 and 1211 sit outside every other run here. Both getters take a single boolean.
     */
    @MethodDef(id = 1200, method = MethodType.GET)
    String getAuthToken(boolean forceRefresh);

    @MethodDef(id = 1211, method = MethodType.GET)
    String getLoginHint(boolean detailed);

    /** The carrier's token for the SIM the user picked, from the carrier login SDK. */
    default void getMobileToken(android.content.Context context, ResponseCallback<String> callback) {
        // Reads the SIM slot from the LoginSession singleton at call time, then passes the
        // context, that slot and the callback unchanged to prefetchPhoneNumber. The method returns
        // void, so any result reaches the caller only through callback, and an implementation may
        // override this default.
        PassportFacade.getNetworkModule().sdkLogin().prefetchPhoneNumber(context, LoginSession.getInstance().getSimSlot(), callback);
    }

    // The module's account reads under the names its implementation gives them.
    boolean isSdkLoginAvailable();

    String getUserIcon();

    String getUserPhone();

    /**
     * This signature fixes no meaning for the boolean. Compare getAuthToken, id 1200, whose
     * boolean is named forceRefresh.
     */
    String getEncodedToken(boolean flag);

    String getLoginTag();

    boolean isSuspendedUser();

    /**
     * isTennisAutoRenew and isFunAutoRenew are separate abstract methods from isAutoRenewOn and
     * isVipAutoRenew (id 253), so an implementation has to provide each of them.
     */
    boolean isTennisAutoRenew();

    boolean isFunAutoRenew();

    boolean isStudentUser();

    boolean isLoginProtected();

    boolean isAccountVerified();

    /**
     * isRealNameVerified and isRealNameAuthed (id 250) are distinct methods, so an implementation
     * must provide both.
     */
    boolean isRealNameVerified();

    boolean isAutoRenewOn();

    String getKey();

    String getSportVipDeadline();

    /**
     * The only method in this block that takes a String and returns one.
     */
    String appendParams(String params);

    /**
     * Takes a token and returns nothing. cancelAuth, id 310, takes no argument at all.
     */
    void cancelScanAuth(String token);

    /**
     * Has the same ResponseCallback<String> as getMobileToken but no Context and no default body,
     * so each implementation must supply it.
     */
    void fetchPhoneToken(ResponseCallback<String> callback);
}
