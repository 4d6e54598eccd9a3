/*
 * Adapts the passport module interface of PassportModuleBase onto the passport SDK by forwarding
 * each call to singletons and static helpers such as PassportFacade, LoginSession, LoginManager,
 * UserStateUtils and AuthorizationHelper. The synchronous getters and flags return the helper's
 * value unchanged. The asynchronous operations wrap an SDK listener or VerifyCallback and
 * translate its outcome into the caller's ResponseCallback, with onSuccess for the success path
 * and onResult carrying a failure code, message, Pair or bean. Several flows first store a
 * callback on LoginSession and only then open a page or start a login, so the callback is in place
 * when the result arrives. The class declares no fields, so any state between calls lives in those
 * singletons.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserBindInfo;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.LinkedList;
import java.util.TreeMap;

import org.json.JSONObject;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class PassportApiImpl extends PassportModuleBase {

    /**
     * Installs a LoginSession result callback that ignores the result string and reports plain
     * success with a null value. A null cb is allowed, and then the result is dropped.
     * launchPassportLite calls this before it starts the lite page, so the callback is set when
     * that page reports back.
     */
    protected void addSessionCallback(final ResponseCallback cb) {
        LoginSession.getInstance().setResultCallback(new SessionResultCallback() {
            @Override
            public void onResult(String o) {
                if (cb != null) {
                    cb.onSuccess(null);
                }
            }
        });
    }

    /**
     * True when the network module's SDK login reports itself available; isSupported returns this
     * same value.
     */
    @Override
    public boolean isSdkLoginAvailable() {
        return PassportFacade.getNetworkModule().sdkLogin().isAvailable();
    }

    @Override
    public String getPlatform() {
        return UserStateUtils.getUname();
    }

    @Override
    public boolean isLoggedIn() {
        return PassportFacade.isLoggedIn();
    }

    @Override
    public UserInfo getUserInfo() {
        return PassportFacade.getUserInfo();
    }

    @Override
    public UserInfo getUserInfoDetail() {
        return PassportFacade.getUserInfoCopy();
    }

    /**
     * Returns the UserStateUtils security status. setAutoLogin treats the value 1 as already
     * satisfied.
     */
    @Override
    public int getLoginType() {
        return UserStateUtils.getSecurityStatus();
    }

    @Override
    public boolean isAutoLogin() {
        return LoginSession.getInstance().isAutoLogin();
    }

    @Override
    public String getLoginHint(boolean flag) {
        return UserStateUtils.getEncodedFlagCompat(flag);
    }

    @Override
    public String getUserName() {
        return LoginSession.getInstance().getUserName();
    }

    @Override
    public String getUserNickname() {
        return DebugLogger.getInstance().getLogText();
    }

    @Override
    public String getAvatarUrl() {
        return UserStateUtils.getSportVipSurplus();
    }

    @Override
    public LinkedList<String> getHistoryList() {
        return DebugLogger.getInstance().getLogList();
    }

    @Override
    public String getUuid() {
        return UserStateUtils.getUserId2();
    }

    @Override
    public String getUserIcon() {
        return UserStateUtils.getIcon();
    }

    @Override
    public String getUserPhone() {
        return UserStateUtils.getPhone();
    }

    @Override
    public String getUserId() {
        return PassportFacade.getClientInfo().getUserId();
    }

    @Override
    public String getSessionKey() {
        return LoginSession.getInstance().getSessionKey();
    }

    @Override
    public String getTokenInfo(boolean flag) {
        return UserStateUtils.getEncodedFlag(flag);
    }

    @Override
    public String getEncodedToken(boolean flag) {
        return UserStateUtils.getEncodedFlagText(flag);
    }

    @Override
    public String getAccessToken() {
        return UserStateUtils.getCookieQencry();
    }

    @Override
    public String getLoginTag() {
        return LoginManager.getInstance().getLoginTag();
    }

    @Override
    public boolean isPhoneBound() {
        return UserStateUtils.isTennisSpecialVip();
    }

    @Override
    public boolean isEmailBound() {
        return UserStateUtils.isFunVipType13();
    }

    @Override
    public boolean isRealNameAuthed() {
        return UserStateUtils.isSportVipType14();
    }

    @Override
    public boolean isWeiboBound() {
        return UserStateUtils.isTennisVipSuspended();
    }

    @Override
    public boolean isQqBound() {
        return UserStateUtils.isFunVipSuspended();
    }

    @Override
    public boolean isWechatBound() {
        return UserStateUtils.isSportVipSuspended();
    }

    @Override
    public boolean isVipUser() {
        return UserStateUtils.isTennisVipInRenewal();
    }

    @Override
    public boolean isVipExpired() {
        return UserStateUtils.isFunVipInRenewal();
    }

    @Override
    public boolean isVipAutoRenew() {
        return UserStateUtils.isSportVipInRenewal();
    }

    @Override
    public boolean isChildAccount() {
        return UserStateUtils.isTennisVipNormal();
    }

    @Override
    public boolean isSecurityLocked() {
        return UserStateUtils.isFunVipNormal();
    }

    @Override
    public boolean isPasswordSet() {
        return UserStateUtils.isSportVipNormal();
    }

    @Override
    public String getAuthToken(boolean flag) {
        return UserStateUtils.getEncodedFlagLegacy(flag);
    }

    @Override
    public int getUserType() {
        return LoginSession.getInstance().getUserType();
    }

    /**
     * Collapses the argument to a two-state flag. Passing 1 sets verification state 1, and any
     * other value (0, 2, -1, ...) sets 0.
     */
    @Override
    public void switchAccountType(int i) {
        LoginManager.getInstance().setVerificationState((i == 1 ? 1 : 0));
    }

    @Override
    public void fetchStringByType(int i, ResponseCallback<String> cb) {
        AuthorizationHelper.dispatchAuthorization(i, cb);
    }

    /**
     * The branch depends on the current login state. A logged-in user gets the error tips, and
     * anyone else gets the guide.
     */
    @Override
    public void startLogin(Context context) {
        if (PassportFacade.isLoggedIn()) {
            LoginTypeHelper.getInstance().showErrorTips(context);
        } else {
            LoginTypeHelper.getInstance().showGuide(context);
        }
    }

    @Override
    public void openBindPage(Context context, int channel, String type, String timeout) {
        AuthorizationHelper.launchAuthorization(context, channel, type, timeout);
    }

    /**
     * PassportFacade.init runs before setConfig, so the lifecycle is applied to an already
     * initialised facade with the supplied components.
     */
    @Override
    public void startAuth(Context context, PassportComponents components, Lifecycle lifecycle) {
        PassportFacade.init(context, components);
        PassportFacade.setConfig(lifecycle);
    }

    @Override
    public void logout(Context context, ResponseCallback<Void> cb) {
        PassportPageUtils.showLogoutDialog(context, cb);
    }

    /**
     * Re-submits the current cookie from getCookieQencry to verifyAuthCookie with no listener, so
     * any outcome is not reported back. This matches what login does when it is given a null
     * callback.
     */
    @Override
    public void clearUserData() {
        String cookie = UserStateUtils.getCookieQencry();
        PassportFacade.verifyAuthCookie(cookie, null);
    }

    @Override
    public void startAccountLogin(Context context, String type, String timeout) {
        LogoutActivity.show(context, type, timeout);
    }

    @Override
    public void startAccountLoginWithCode(Context context, String type, String timeout, int channel, String code) {
        AuthorizationHelper.launchAuthorizationWithCode(context, type, timeout, channel, code);
    }

    @Override
    public void refreshUserInfo() {
        UserStateUtils.activateVip();
    }

    /**
     * BaiduPassportBinder.createCallback adapts the caller's callback for the binder, and the
     * application context comes from PassportFacade rather than from the caller.
     */
    @Override
    public void loginWithBundle(Bundle extra, final ResponseCallback<PassportExBean> cb) {
        BaiduPassportBinder.getInstance().loginWithBaidu(PassportFacade.getAppContext(),
                extra, BaiduPassportBinder.createCallback(cb));
    }

    /**
     * Acts only while logged in, and then copies the login response's insecure_account flag into
     * LoginSession. A value of 1 gives true, and any other value gives false. The user info and
     * its login response are dereferenced without null checks, so both must exist whenever
     * isLoggedIn is true.
     */
    @Override
    public void clearCache() {
        if (PassportFacade.isLoggedIn()) {
            LoginSession.getInstance().setInsecureAccount(PassportFacade.getUserInfo().getLoginResponse().insecure_account == 1);
        }
    }

    @Override
    public void setAuthCallback(PassportHttpRequest request) {
        PassportFacade.getPassportStorage().setAuthCallback(request);
    }

    /**
     * Runs PassportFacade.logoutWithCallback with true. Before the message goes to onResult, a
     * failure stores its code as the LoginSession entrance tag, so the code stays readable after
     * the callback. fetchExtraInfo is the same flow with false.
     */
    @Override
    public void fetchExBean(final ResponseCallback<PassportExBean> cb) {
        PassportFacade.logoutWithCallback(true, new PassportResultListener() {

            @Override
            public void onSuccess() {
                cb.onSuccess(null);
            }

            @Override
            public void onFailure(String code, String message) {
                LoginSession.getInstance().setEntranceTag(code);
                cb.onResult(message);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void updateUserInfo(UserInfo info) {
        PassportFacade.updateUserInfo(info);
    }

    /**
     * With a null callback the cookie is verified fire-and-forget. Otherwise the listener maps
     * each outcome onto cb.
     */
    @Override
    public void login(String uav, final ResponseCallback<UserInfo.LoginResponse> cb) {
        if (cb == null) {
            PassportFacade.verifyAuthCookie(uav, null);
            return;
        }

        PassportFacade.verifyAuthCookie(uav, new PassportResultListener() {
            @Override
            public void onSuccess() {
                // Reads the login response after verification succeeds, so it reflects the user
                // info that verification just produced.
                UserInfo.LoginResponse response = PassportFacade.getUserInfo().getLoginResponse();
                cb.onSuccess(response);
            }

            @Override
            public void onFailure(String code, String message) {
                // Failures are wrapped in a pooled PassportExBean whose errResponse is a fresh
                // LoginResponse holding only the message. A cancel, by contrast, sends a bean with
                // no errResponse, which is how a receiver can tell the two apart.
                PassportExBean bean = PassportExBean.obtain();
                UserInfo.LoginResponse response = new UserInfo.LoginResponse();
                response.msg = message;
                bean.errResponse = response;
                cb.onResult(bean);
            }

            @Override
            public void onCancel() {
                PassportExBean bean = PassportExBean.obtain();
                cb.onResult(bean);
            }
        });
    }

    /**
     * Builds a client action bundle that opens a web view with a null title and the token as its
     * URL, then hands it to the network module.
     */
    @Override
    public void bindAccount(String platform, String token) {
        Bundle data = new Bundle();
        data.putString("action", "webview");
        data.putString("title", null);
        data.putString("url", token);
        PassportFacade.getNetworkModule().clientAction(data);
    }

    @Override
    public void bindAccountDetail(String uid, String accessToken, String uname, String platform, String token) {
        PassportApiHelper.reportError(uid, accessToken, uname, platform, token);
    }

    @Override
    public void bindPhone(String region, ResponseCallback<Void> cb) {
        AuthorizationHelper.fetchAgentInfo(region, cb);
    }

    /**
     * Registers a LoginSession UI task that reports success with a null value when it runs.
     * Nothing here runs the task, so cb fires only when LoginSession runs it.
     */
    @Override
    public void unbindPhone(final ResponseCallback<Void> cb) {
        LoginSession.getInstance().setUiTask(new TimedUiTask<Object>(null) {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(null);
                }
            }
        });
    }

    /**
     * The page pingback is sent at once on the calling thread. The prefetch itself is posted to
     * the UI handler, where it clears the region code first and then reads the SIM index that it
     * passes on with the caller's context and callback.
     */
    @Override
    public void fetchPhoneNumber(final Context context, final ResponseCallback<String> cb) {
        LoginPingback.sendPagePingback("quick_getphone");
        PassportFacade.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                LoginSession.getInstance().setRegionCode(null);
                int simIndex = LoginSession.getInstance().getSimIndex();
                PassportFacade.getNetworkModule().sdkLogin().prefetchPhoneNumber(context, simIndex, cb);
            }
        });
    }

    @Override
    public void sendParams(TreeMap<String, String> params) {
        RequestSigner.addCommonParams(params);
    }

    /**
     * Resolves the phone verification state and drives a sequence of showVerificationPhone stages.
     * When the status is already 1, cb gets success at once and no stage is shown. Otherwise stage
     * 0 is shown before the login status query. Example: the query succeeds and the status is now
     * 1, giving stages 0, 1, 5 and then cb.onSuccess. If it succeeds but the status is still not 1
     * and hwAuth is true, the result is 0, 1, cb.onResult(null), then 2.
     */
    @Override
    public void setAutoLogin(final boolean hwAuth, final ResponseCallback<Void> cb) {
        int secType = UserStateUtils.getSecurityStatus();
        if (1 == secType) {
            if (cb != null) {
                cb.onSuccess(null);
            }
        } else {
            PassportPageUtils.showVerificationPhone(0, null);
            LoginManager.getInstance().queryLoginStatus(new PassportResultListener() {
                @Override
                public void onSuccess() {
                    PassportPageUtils.showVerificationPhone(1, null);
                    // Re-reads the security status, because queryLoginStatus may have updated it
                    // since the check at the top.
                    int secType = UserStateUtils.getSecurityStatus();
                    if (1 == secType) {
                        PassportPageUtils.showVerificationPhone(5, null);
                        if (cb != null) {
                            cb.onSuccess(null);
                        }
                    } else {
                        // Only the stage number depends on hwAuth (2 or 6). In both cases
                        // cb.onResult(null) is delivered before that stage is shown.
                        int st;
                        if (hwAuth) {
                            st = 2;
                            if (cb != null) {
                                cb.onResult(null);
                            }
                        } else {
                            st = 6;
							if (cb != null) {
								cb.onResult(null);
							}
                        }
						
                        PassportPageUtils.showVerificationPhone(st, null);
                    }
                }

                // Every failure first shows stage 1, as success does. The code A00101 is then
                // mapped to stage 3, and any other code to stage 4 with the server message.
                @Override
                public void onFailure(String code, String message) {
                    PassportPageUtils.showVerificationPhone(1, null);
                    if ("A00101".equals(code)) {
                        PassportPageUtils.showVerificationPhone(3, null);
                    } else {
                        PassportPageUtils.showVerificationPhone(4, message);
                    }
				
                }

                // A cancel is shown as stage 4 with no message, the same stage as a generic
                // failure.
                @Override
                public void onCancel() {
                    PassportPageUtils.showVerificationPhone(1, null);
                    PassportPageUtils.showVerificationPhone(4, null);
                }
            });
        }
    }

    @Override
    public boolean isTokenValid(String token) {
        return AuthorizationHelper.isAuthorizationAction(token);
    }

    /**
     * Works like unbindPhone, registering a LoginSession UI task that reports null success when
     * run, except that this task is built with the extra constructor argument 50000L.
     */
    @Override
    public void refreshToken(final ResponseCallback<Void> cb) {
        LoginSession.getInstance().setUiTask(new TimedUiTask<Object>(null, 50000L) {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(null);
                }
            }
        });
    }

    @Override
    public String getPhoneNumber() {
        return UserStateUtils.getTennisVipDeadline();
    }

    @Override
    public String getEmailAddress() {
        return UserStateUtils.getFunVipDeadline();
    }

    @Override
    public String getWechatId() {
        return LoginSession.getInstance().getWechatId();
    }

    @Override
    public boolean isSuspendedUser() {
        return UserStateUtils.isVipSuspended();
    }

    @Override
    public boolean isPrivacyAccepted() {
        return UserStateUtils.isPhoneUnbound();
    }

    @Override
    public int getRetryCount() {
        return UserStateUtils.getRetryCount();
    }

    @Override
    public boolean isNicknameSet() {
        return UserStateUtils.isSportVipAutoRenew();
    }

    @Override
    public boolean isTennisAutoRenew() {
        return UserStateUtils.isTennisVipAutoRenew();
    }

    @Override
    public boolean isFunAutoRenew() {
        return UserStateUtils.isFunVipAutoRenew();
    }

    @Override
    public boolean isStudentUser() {
        return UserStateUtils.isStudentVip();
    }

    @Override
    public boolean isLoginProtected() {
        return UserStateUtils.isLoginProtected();
    }

    @Override
    public boolean isAccountVerified() {
        return UserStateUtils.isAccountVerified();
    }

    @Override
    public boolean isRealNameVerified() {
        return UserStateUtils.isRealNameVerified();
    }

    @Override
    public boolean isAutoRenewOn() {
        return UserStateUtils.isVipAutoRenew();
    }

    @Override
    public boolean isDeviceBound() {
        return UserStateUtils.isSpecialVip();
    }

    @Override
    public boolean isNotificationOn() {
        return UserStateUtils.isEmailActivated();
    }

    @Override
    public String getKey() {
        return UserStateUtils.getExpires();
    }

    @Override
    public String getDeviceId() {
        return UserStateUtils.getGender();
    }

    @Override
    public boolean isTrialUser() {
        return UserStateUtils.isTennisVipExpired();
    }

    @Override
    public String getRegisterTime() {
        return UserStateUtils.getVipTypes();
    }

    @Override
    public boolean isBetaUser() {
        return UserStateUtils.isFunVipExpired();
    }

    @Override
    public boolean isRegistered() {
        return LoginConfig.isRegistered();
    }

    @Override
    public String getSportVipDeadline() {
        return UserStateUtils.getSportVipDeadline();
    }

    @Override
    public boolean isMinorAccount() {
        return UserStateUtils.isSportVipExpired();
    }

    @Override
    public void setCountryCode(String code) {
        ProtocolManager.getInstance().fetchCookieData(code);
    }

    /**
     * The login info is synced only while logged in; otherwise this does nothing.
     */
    @Override
    public void checkLoginStatus() {
        if (PassportFacade.isLoggedIn()) {
            PassportApiHelper.syncLoginInfo();
        }
    }

    /**
     * Registers the same kind of result callback as addSessionCallback, discarding the result
     * string and reporting null success.
     */
    @Override
    public void checkUpdate(final ResponseCallback<Void> cb) {
        LoginSession.getInstance().setResultCallback(new SessionResultCallback() {
            @Override
            public void onResult(String res) {
                if (cb != null) {
                    cb.onSuccess(null);
                }
            }
        });
    }
	
	@Override
	public void fetchDeviceInfo() {
        PassportFacade.getNetworkModule().sdkLogin().fetchDeviceInfo();
	}

    /**
     * Fires three independent requests in a fixed order: the DNS IP fetch, then the login
     * strategy, then the interflow auth list. Nothing here waits for any of them or reports back.
     */
    @Override
    public void syncAccount() {
        LoginApi.fetchDnsIp();
        LoginApi.requestStrategy();
        InterflowApi.fetchAuthList();
    }

    @Override
    public void exitAccount() {
        LoginManager.getInstance().retryPendingLogout();
    }

    @Override
    public void acceptAgreement() {
        AuthWhiteList.setAgreementAccepted(true);
    }

    @Override
    public boolean isAuthorized() {
        return UserStateUtils.isVipInRenewal();
    }

    @Override
    public boolean isGuest() {
        return UserStateUtils.isVipNormal();
    }

    @Override
    public boolean isBlocked() {
        return UserStateUtils.isVipExpired();
    }

    @Override
    public void setSandboxMode(boolean enabled) {
        LoginSession.getInstance().setSandboxMode(enabled);
    }

    @Override
    public void cancelAuth() {
        InterflowSdk.silentLogin();
    }

    @Override
    public void reportUsage() {
        PassportFacade.clearCache();
    }
	
	/**
	 * Requests FIDO registration only when finger login is enabled. The scene is 1 when FIDO is
	 * already registered and 2 otherwise, and no listener is attached.
	 */
	@Override
	public void startSession() {
        if (FingerLoginHelper.isFingerEnabled()) {
            int app_scene = ProtocolManager.getInstance().isFidoRegistered() ? 1 : 2;
            ProtocolManager.getInstance().requestFidoRegister(app_scene, null);
        }
	}

    @Override
    public void endSession() {
        FingerLoginActivity.startAction(PassportFacade.getAppContext(), 1001);
    }

    /**
     * Loads the SDK switches on the UI handler rather than on the calling thread, using the
     * application context.
     */
    @Override
    public void resetSession() {
        PassportFacade.getUiHandler().post(new Runnable() {
             @Override
             public void run() {
                 PsdkSwitchUtils.loadSwitches(PassportFacade.getAppContext());
             }
        });
    }

    @Override
    public boolean isSessionActive() {
        return FingerLoginHelper.isFingerSupported();
    }

    @Override
    public void fetchBindInfo(final ResponseCallback<UserBindInfo> cb) {
        LoginApi.requestUserBindInfo(new VerifyCallback<UserBindInfo>() {
            @Override
            public void onSuccess(UserBindInfo data) {
                cb.onSuccess(data);
            }

            @Override
            public void onFailure(Object data) {
                cb.onResult(data);
            }
        });
    }

    @Override
    public String appendParams(String params) {
        return RequestSigner.appendCommonParams(params);
    }

    @Override
    public void cancelScanAuth(String token) {
        LoginApi.cancelScanAuth(token);
        DebugLogger.log("passportModule", "cancel auth from QR scan");
    }
	
    @Override
    public void verifyCode(String uav, ResponseCallback<Void> cb) {
        AuthorizationHelper.submitScan(uav, cb);
    }
	
	/**
	 * Returns early, after logging, when the user is not logged in or when
	 * PassportSdkUtils.isHuaweiPhone returns true. Otherwise it requests an opt key with type 1,
	 * and on success it sends a seat pingback, logs, and passes the returned key to the SDK login
	 * as its access token.
	 */
	@Override
	public void cancelPendingRequests() {
        if (!PassportFacade.isLoggedIn() || PassportSdkUtils.isHuaweiPhone()) {
            DebugLogger.log("sendBaiduAtoken", "华为手机不调generate_opt接口");
            return;
        }

        InterflowApi.requestOptKey(1, new OptKeyCallback() {
            @Override
            public void onFailure() {
                DebugLogger.log("sendBaiduAtoken", "generate_opt onFail");
            }

            @Override
            public void onSuccess(String akst) {
                LoginPingback.sendSeatPingback("token_tobd", "");
                DebugLogger.logFormatted("sendBaiduAtoken", "调用了SapiAccountManager.getInstance().getAccountService().setIqiyiAccessToken: ", akst);
                PassportFacade.getNetworkModule().sdkLogin().setIqiyiAccessToken(akst);
            }
        });
	}
	
	/**
	 * Passes the key to LoginApi.queryUserInfo and relays its result. The data goes to onSuccess,
	 * and the failure object goes to onResult unchanged.
	 */
	@Override
	public void fetchValueForKey(String key, final ResponseCallback<String> cb) {
        LoginApi.queryUserInfo(key, new VerifyCallback<String>() {
            @Override
            public void onSuccess(String data) {
                cb.onSuccess(data);
            }

            @Override
            public void onFailure(Object data) {
                cb.onResult(data);
            }
        });
	}

    @Override
    public void fetchJsonInfo(Context context, final ResponseCallback<JSONObject> cb) {
        LoginTypeHelper.getInstance().startLoginFlow(context, cb);
    }

    @Override
    public void setRegionCode(String code) {
        LoginSession.getInstance().setRegionCode(code);
    }

    @Override
    public void registerWithBundle(Bundle bundle, ResponseCallback<PassportExBean> cb) {
        BaiduPassportBinder.getInstance().registerWithBaidu(bundle, BaiduPassportBinder.createCallback(cb));
    }

    /**
     * Verifies the token asynchronously. A failure passes both code and message to onResult as a
     * Pair, so the receiver must unpack Pair.first and Pair.second.
     */
    @Override
    public void sendSmsCode(String token, final ResponseCallback<Void> cb) {
        PassportFacade.verifyAuthCookieAsync(token, new PassportResultListener() {
            @Override
            public void onSuccess() {
                cb.onSuccess(null);
            }

            @Override
            public void onFailure(String code, String message) {
                cb.onResult(Pair.create(code, message));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Opens the lite passport page only when SelfInfoShowHelper.canEditNicknameOrAvatar allows it,
     * and otherwise reports null success at once. The session callback is installed before the
     * page starts so that its result reaches cb. eb must be non-null because its bundle is read.
     * In the else branch cb is called without a null check, so it must be non-null there.
     */
    protected void launchPassportLite(PassportExBean eb, final ResponseCallback cb) {
        boolean hwDeviceSupported = SelfInfoShowHelper.canEditNicknameOrAvatar();
        if (hwDeviceSupported) {
            addSessionCallback(cb);

            QYIntent intent = new QYIntent("iqiyi://router/passport/lite");
            String title = null;
            // The title is taken from the bundle key psdk_key_title only when eb carries a bundle,
            // and it is added only when non-empty. A null or "" title leaves the intent with just
            // actionid 34.
            if (null != eb.bundle) {
                title = eb.bundle.getString("psdk_key_title");
            }
            if (!TextUtils.isEmpty(title)) {
                intent.withParams("title", title);
            }
            intent.withParams("actionid", 34);
            ActivityRouter.getInstance().start(PassportFacade.getAppContext(), intent);
        } else {
            cb.onSuccess(null);
        }
    }

    @Override
    public void updateNickname(String uid, String nickNameName) {
        LoginPingback.sendStatPingback(uid, nickNameName);
    }

    @Override
    public void loginWithPhone(String phone, final ResponseCallback<PassportExBean> cb) {
        BaiduPassportBinder.getInstance().loginWithCookie(phone, PassportFacade.getAppContext(),
                BaiduPassportBinder.createCallback(cb));
    }

    /**
     * A user who is not logged in gets onResult(null) at once. Otherwise the VIP info is refreshed
     * for the current login response, and on success the code fields on that same captured
     * response object are checked. A00301 on either the vip or the tennisVip entry is passed to
     * onResult as that string, and anything else gives null success.
     */
    @Override
    public void unbindAccount(final ResponseCallback<Void> cb) {
        if (!PassportFacade.isLoggedIn()) {
            cb.onResult(null);
            return;
        }

        final UserInfo.LoginResponse loginResponse = PassportFacade.getUserInfo().getLoginResponse();
        LoginManager.getInstance().refreshVipInfo(loginResponse, true, null, new PassportResultListener() {
            @Override
            public void onSuccess() {
                if ("A00301".equals(loginResponse.vip.code) || "A00301".equals(loginResponse.tennisVip.code)) {
                    cb.onResult("A00301");
                } else {
                    cb.onSuccess(null);
                }
            }

            @Override
            public void onFailure(String code, String message) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Requests the auth cookie and relays success as null. A failure passes only the message to
     * onResult, and the code is dropped.
     */
    @Override
    public void verifyPassword(final ResponseCallback<Void> cb) {
        PassportFacade.requestAuthCookie(new PassportResultListener() {
            @Override
            public void onSuccess() {
                cb.onSuccess(null);
            }

            @Override
            public void onFailure(String code, String message) {
                cb.onResult(message);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void checkPermission(final ResponseCallback<Void> cb) {
        LoginApi.verifyStrangeLogin(new PassportResultListener() {
            @Override
            public void onSuccess() {
                cb.onSuccess(null);
            }

            @Override
            public void onFailure(String code, String message) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Relays DeviceRequests.getOnlineDevices. The data string goes to onSuccess, and the failure
     * object goes to onResult unchanged.
     */
    @Override
    public void fetchAgreement(final ResponseCallback<String> cb) {
        DeviceRequests.getOnlineDevices(new VerifyCallback<String>() {

            @Override
            public void onSuccess(String data) {
                cb.onSuccess(data);
            }

            @Override
            public void onFailure(Object data) {
                cb.onResult(data);
            }
        });
    }

    /**
     * The page source passed to startPhoneAccountActivity depends on cb. It is 1 without a
     * callback, and 17 with one, in which case a LoginSession UI task is also registered that
     * reports an empty string as success. A null context is replaced by the application context,
     * so the page can always be started.
     */
    @Override
    public void fetchAccessToken(Context context, final ResponseCallback<String> cb) {
        int from = 1;
        if (null != cb) {
            from = 17;
            LoginSession.getInstance().setUiTask(new TimedUiTask() {
                @Override
                public void run() {
                    cb.onSuccess("");
                }
            });
        }
        if (null == context) {
            context = PassportFacade.getAppContext();
        }
        PassportPageUtils.startPhoneAccountActivity(context, from);
    }

    /**
     * Accepts the JSON reply only when both access_token and phone are non-empty. optString
     * returns "" for a missing key, so an absent field counts as empty.
     */
    @Override
    public void fetchSettings(final ResponseCallback<JSONObject> cb) {
        AccountRequests.sendJsonRequest(new VerifyCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String accessToken = data.optString("access_token");
                String phoneNum = data.optString("phone");
                boolean isBlank = PassportSdkUtils.isEmpty(accessToken) || PassportSdkUtils.isEmpty(phoneNum);
                if (isBlank) {
                    // The check reuses this listener's own onFailure, so an incomplete reply is
                    // logged and passed to cb.onResult as the string "null", the same path a
                    // request failure takes.
                    onFailure("null");
                } else {
                    cb.onSuccess(data);
                }
            }

            @Override
            public void onFailure(Object data) {
                DebugLogger.log("ACTION_GEN_ATOKEN_PHONE", String.valueOf(data));
                cb.onResult(data);
            }
        });
    }

    /**
     * Relays the login status query with each branch null-guarded. A cancel gives onResult(null),
     * a failure gives onResult(message), and success gives onSuccess(null).
     */
    @Override
    public void requestReauth(final ResponseCallback<Void> cb) {
        LoginManager.getInstance().queryLoginStatus(new PassportResultListener() {
            @Override
            public void onCancel() {
                if (null != cb) {
                    cb.onResult(null);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (null != cb) {
                    cb.onResult(msg);
                }
            }

            @Override
            public void onSuccess() {
                if (null != cb) {
                    cb.onSuccess(null);
                }
            }
        });
    }

    @Override
    public void removeAccount(String phone) {
        DebugLogger.getInstance().append(phone);
    }

    /**
     * A logged-in user gets onResult(null) at once, and the login type check is started only when
     * no one is logged in.
     */
    @Override
    public void fetchJsonDetail(Context context, final ResponseCallback<JSONObject> cb) {
        boolean loggedIn = PassportFacade.isLoggedIn();
        if (loggedIn) {
            if (cb != null) {
                cb.onResult(null);
            }
        } else {
            LoginTypeHelper.getInstance().startCheckLoginType(context, cb);
        }
    }

    @Override
    public void saveExBean(PassportExBean data, final ResponseCallback<Void> cb) {
        launchPassportLite(data, cb);
    }

    /**
     * Same flow as fetchExBean, except that logoutWithCallback gets false.
     */
    @Override
    public void fetchExtraInfo(final ResponseCallback<PassportExBean> cb) {
        PassportFacade.logoutWithCallback(false, new PassportResultListener() {
            @Override
            public void onSuccess() {
                cb.onSuccess(null);
            }

            @Override
            public void onFailure(String code, String message) {
                LoginSession.getInstance().setEntranceTag(code);
                cb.onResult(message);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Uses the MdeviceInfo cached in DeviceStore when present and returns its accountState.
     * Otherwise it requests the info and stores whatever arrives, including null.
     */
    @Override
    public void fetchCount(final ResponseCallback<Integer> cb) {
        MdeviceInfo mDeviceInfo = DeviceStore.getInstance().getMdeviceInfo();
        if (null == mDeviceInfo) {
            DeviceRequests.requestMdeviceInfo(new VerifyCallback<MdeviceInfo>() {
                @Override
                public void onFailure(Object data) {
                    cb.onResult(null);
                }

                @Override
                public void onSuccess(MdeviceInfo data) {
                    // The reply is stored before the null check, so a null reply overwrites the
                    // cache with null and the next call requests again. A non-null reply is read
                    // back from the store, so cb gets the stored object's accountState.
                    DeviceStore.getInstance().setMdeviceInfo(data);
                    if (null != data) {
                        cb.onSuccess(DeviceStore.getInstance().getMdeviceInfo().accountState);
                    } else {
                        cb.onResult(null);
                    }
                }
            });
        } else {
            cb.onSuccess(DeviceStore.getInstance().getMdeviceInfo().accountState);
        }
    }

    /**
     * Maps the three FIDO auth outcomes onto onSuccess with a status string: "1" for success, "2"
     * for failure and "3" for cancel. onResult is never called. The casts to V are unchecked, so
     * cb must accept a String value, as fetchLocation's ResponseCallback<String> does. The scene
     * is 1 when FIDO is registered and 2 otherwise.
     */
    protected <V> void requestSmsVerify(final ResponseCallback<V> cb) {
        int app_scene = ProtocolManager.getInstance().isFidoRegistered() ? 1 : 2;
        ProtocolManager.getInstance().requestFidoAuth(app_scene, new PassportResultListener() {
            @Override
            public void onSuccess() {
                if (cb != null) {
                    cb.onSuccess((V) "1");
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (cb != null) {
                    cb.onSuccess((V) "2");
                }
            }

            @Override
            public void onCancel() {
                if (cb != null) {
                    cb.onSuccess((V) "3");
                }
            }
        });
    }

    /**
     * Runs the FIDO auth only when finger login is open. Otherwise it reports null success, which
     * a receiver can tell apart from the "1", "2" and "3" results.
     */
    @Override
    public void fetchLocation(ResponseCallback<String> cb) {
        if (FingerLoginHelper.isFingerLoginOpen()) {
            requestSmsVerify(cb);
        } else {
            if (cb != null) {
                cb.onSuccess(null);
            }
        }
    }

    /**
     * Passes the inverse of the flag to PassportFacade.logout. Example: enabled true calls
     * logout(false), and enabled false calls logout(true).
     */
    @Override
    public void setDebugMode(boolean enabled) {
        PassportFacade.logout(!enabled);
    }

    /**
     * The login callback is stored on LoginSession before the UAF finger login starts with the
     * key, so a result delivered during that start is not missed. A failure passes only the code
     * to onResult.
     */
    @Override
    public void fetchStringForKey(String key, final ResponseCallback<String> cb) {
        LoginSession.getInstance().setLoginCallback(new LoginSession.LoginCallback() {
            @Override
            public void onFailure(String code, String msg) {
                if (cb != null) {
                    cb.onResult(code);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (cb != null) {
                    cb.onSuccess(data);
                }
            }
        });

        LoginHelper.startFingerLoginByUaf(key);
    }

    @Override
    public void sendEmailCode(String homepage, ResponseCallback<Void> cb) {
        AuthorizationHelper.submitAccountRequest(homepage, cb);
    }

    @Override
    public void setAppKey(String key) {
        LoginSession.getInstance().setAppKey(key);
    }

    /**
     * Stores a new ModifyPwdCall created with 5 in DeviceStore. Nothing is sent here, and the call
     * object stays there for whatever reads it later.
     */
    @Override
    public void resetPassword() {
        DeviceStore.getInstance().setModifyPwdCall(ModifyPwdCall.create(5));
    }

    /**
     * The token callback is set on LoginSession before the phone account page opens with source
     * 43, so the token that page delivers reaches cb. fetchSchema goes through this same path.
     */
    @Override
    public void fetchPhoneToken(final ResponseCallback<String> cb) {
        LoginSession.getInstance().setTokenCallback(new TokenCallback() {
            @Override
            public void onToken(String token) {
                if (cb != null) {
                    cb.onSuccess(token);
                }
            }
        });
        PassportPageUtils.startPhoneAccountActivity(PassportFacade.getAppContext(), 43);
    }

    /**
     * Same pattern as fetchStringForKey, but the flow is the finger login activity started with
     * 1002. Success passes the token, and failure passes only the code.
     */
    @Override
    public void fetchUrl(final ResponseCallback<String> cb) {
        LoginSession.getInstance().setLoginCallback(new LoginSession.LoginCallback() {
            @Override
            public void onSuccess(String token) {
                if (cb != null) {
                    cb.onSuccess(token);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (cb != null) {
                    cb.onResult(code);
                }
            }
        });

        FingerLoginActivity.startAction(PassportFacade.getAppContext(), 1002);
    }

    // The module's reads that PassportModuleBase dispatches under these names.
    @Override
    public String getRefreshToken() {
        return LoginFlowManager.getInstance().getRefreshToken();
    }

    @Override
    public String getSecret() {
        return LoginFlowManager.getInstance().getSecret();
    }

    @Override
    public boolean isSupported() {
        return isSdkLoginAvailable();
    }

    @Override
    public boolean isEnabled() {
        return PassportFacade.isInitialized();
    }

    @Override
    public boolean isDebug() {
        return ModuleLog.logger.isDebugEnabled();
    }

    /**
     * Exact negation of PassportFacade.isInitialized, so isOfflineMode is always the opposite of
     * isEnabled and isInitialized.
     */
    @Override
    public boolean isOfflineMode() {
        return !PassportFacade.isInitialized();
    }

    @Override
    public boolean isUpgradeRequired() {
        return false;
    }

    @Override
    public boolean isInitialized() {
        return PassportFacade.isInitialized();
    }

    @Override
    public boolean isLogoutRequired() {
        return isSuspendedUser();
    }

    @Override
    public boolean isVerified() {
        return isAccountVerified();
    }

    @Override
    public String getLocale() {
        return java.util.Locale.getDefault().toString();
    }

    /**
     * Same value as getEncodedToken for the same flag.
     */
    @Override
    public String getLoginSource(boolean detailed) {
        return getEncodedToken(detailed);
    }

    /**
     * Returns the key with the common request parameters appended, through appendParams.
     */
    @Override
    public String getUserProperty(String key) {
        return appendParams(key);
    }

    @Override
    public boolean isLoginVerified() {
        return isLoginProtected();
    }

    /**
     * Looks up the bound id under the ordinal of the SINA bind type. getQqId does the same with
     * QZONE.
     */
    @Override
    public String getWeiboId() {
        return getBoundId(com.iqiyi.passportsdk.model.SNSType.SNSBIND_TYPE.SINA.ordinal());
    }

    @Override
    public String getQqId() {
        return getBoundId(com.iqiyi.passportsdk.model.SNSType.SNSBIND_TYPE.QZONE.ordinal());
    }

    /** The open id of the bound third-party account of that type, or null. */
    private String getBoundId(int snsType) {
        // The bind map is keyed by the decimal string of the type ordinal, so the int is converted
        // with String.valueOf for both the presence check and the lookup. Missing user info, a
        // missing map or an absent key all give null.
        UserInfo info = PassportFacade.getUserInfo();
        if (info == null || info.mBindMap == null || !info.mBindMap.containsKey(String.valueOf(snsType))) {
            return null;
        }
        return info.mBindMap.get(String.valueOf(snsType)).getOuid();
    }

    @Override
    public void fetchSchema(ResponseCallback<String> callback) {
        fetchPhoneToken(callback);
    }

    /** The passport pages follow the app's language. */
    @Override
    public void setLanguage(String language) {
    }
}
