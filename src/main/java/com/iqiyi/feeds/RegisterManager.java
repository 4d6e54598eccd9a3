/*
 * Runs the registration flow on an AccountBaseActivity. startRegister routes on the session level:
 * to login with the session's SMS code value, to a slide verification page, or to a weak-password
 * hint. confirmRegister first fetches a cookie using the page URL and the fingerprint secret, then
 * logs in or routes on the error code. Each network step shows a loading bar and dismisses it
 * first in every outcome. On a WXEntryActivity, failure dialogs and cancels also finish the
 * activity.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.DialogInterface;

import com.velreren.video.wxapi.WXEntryActivity;

/**
 * 注册管理类
 */
public class RegisterManager {

    private static final String TAG = "RegisterLoginHelper--->";

    private static final RegisterManager INSTANCE = new RegisterManager();

    private RegisterManager() {}

    public static RegisterManager getInstance() {
        return INSTANCE;
    }

    /**
     *
     * @param code 注册返回的code
     */
    private void handleLoginCode(AccountBaseActivity activity, int code) {
        // The verification page is always opened, whatever the code.
        showRegisterVerify(activity);
    }

    /**
     * 登录功能
     *
     * @param authCookie 登录使用的cookie
     */
    private void performLogin(final AccountBaseActivity activity, String authCookie) {
        activity.showLoginLoadingBar(null);
        // Each of the three outcomes dismisses the loading bar shown above before doing anything
        // else.
        PassportFacade.verifyAuthCookie(authCookie, new PassportResultListener() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                LoginConfig.recordLoginSource(TAG);
                // The activity must also be an Activity for this cast.
                LoginHelper.guideFingerRegister((Activity) activity);
            }

            @Override
            public void onFailure(String code, String message) {
                activity.dismissLoadingBar();
                LoginPingback.sendPsprtPingback(activity.getRpage(), new String[]{code});
                DialogHelper.showErrorDialog(activity, message, code, activity.getRpage(), new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only a WXEntryActivity is finished when the error dialog closes; other
                        // activities stay open.
                        if (activity instanceof WXEntryActivity){
                            activity.finish();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
                activity.dismissLoadingBar();
                // A cancel is reported as a timeout pingback, followed by a network-failure toast.
                LoginPingback.sendSeatPingback("psprt_timeout", activity.getRpage());
                PassportFacade.getUiHandler().showToast(activity, org.velreren.android.video.ui.account.R.string.psdk_tips_network_fail_and_try);
                if (activity instanceof WXEntryActivity){
                    activity.finish();
                }
            }
        });
    }

    /**
     * 处理注册的跳转逻辑
     *
     * @param oldEmail 历史账号
     * @param account 注册账号
     */
    private void handleRegisterRedirect(final AccountBaseActivity activity, final String oldEmail, String account, boolean resend) {
        // Routes through the same level dispatch as startRegister.
        dispatchRegisterAction(activity);
    }

    /**
     * 根据密码强度，对功能进行分发
     */
    private void dispatchRegisterAction(AccountBaseActivity activity) {
        CheckEnvResult result = LoginSession.getInstance().getSession();
        // With no session, nothing happens at all.
        if (result == null) return;
        // Levels 1 and 2 share the verification path, and a level outside 0 to 3 does nothing.
        switch (result.getLevel()) {
            case 0:
                handleRegisterDefault(activity);
                break;
            case 1:
                case 2:
                handleLoginCode(activity, result.getAuthType());
                break;
            case 3:
                showPasswordWeakDialog(activity);
                break;
        }
    }

    /** Registration after the user agreed to the register protocol, routed by the session's level. */
    public void startRegister(AccountBaseActivity activity) {
        dispatchRegisterAction(activity);
    }

    private void handleRegisterDefault(AccountBaseActivity activity) {
        // The session's getSmsCode value is passed to performLogin as the auth cookie.
        performLogin(activity, LoginSession.getInstance().getSmsCode());
    }

    /**
     * 显示滑动验证码页面
     *
     */
    private void showRegisterVerify(AccountBaseActivity activity) {
        // The token is read before the secret is cleared; 30003 and 37 are passed through as they
        // are.
        String token = LoginFlowManager.getInstance().getToken();
        LoginFlowManager.getInstance().setSecret(null);
        PassportPageUtils.startSlideVerifyPage(activity, null, 30003, token, 37);
    }

    /**
     * 显示密码强度太低的提示
     */
    private void showPasswordWeakDialog(final AccountBaseActivity activity) {
        DialogHelper.showHintDialog(activity, activity.getString(org.velreren.android.video.ui.account.R.string.psdk_inspect_pwd_level3), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (activity instanceof WXEntryActivity){
                    activity.finish();
                }
            }
        });
    }

    /**
     * 注册功能
     *
     */
    public void confirmRegister(final AccountBaseActivity activity) {
        DebugLogger.log(TAG, "confirm register");
        activity.showLoginLoadingBar(null);
        // The fingerprint value from LoginFlowManager is used as the secret for the cookie fetch.
        final String secret = LoginFlowManager.getInstance().getFingerprint();
        LoginFlowManager.getInstance().fetchCookieByCredentials(LoginSession.getInstance().getPageUrl(),
                secret, new PassportResultListener() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                String account = LoginSession.getInstance().getSmsCode();
                // performLogin shows its own loading bar again for the login step.
                performLogin(activity, account);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                activity.dismissLoadingBar();
                // P00223 goes back through the level dispatch. P00807 sets the session flags and
                // opens page 6000. P00908 only shows a message dialog and leaves the activity
                // open. P00801 opens page 6001. Any other code shows an error dialog.
                if ("P00223".equals(errorCode)) {
                    handleRegisterRedirect(activity, "", "", true);
                } else if ("P00807".equals(errorCode)) {
                    // The privacy-checked flag is set and SMS login is disallowed before page 6000
                    // is opened.
                    LoginSession.getInstance().setPrivacyChecked(true);
                    LoginSession.getInstance().setSmsLoginAllowed(false);
                    activity.jumpToPageId(6000, false, false, null);
                    if (activity instanceof WXEntryActivity){
                        activity.finish();
                    }
                } else if ("P00908".equals(errorCode)) {
                    DialogHelper.showMessageDialog(activity, errorMsg, activity.getRpage());
                } else if ("P00801".equals(errorCode)) {
                    activity.jumpToPageId(6001, false, false, null);
                    if (activity instanceof WXEntryActivity){
                        activity.finish();
                    }
                } else {  // 其他错误码
                    DialogHelper.showErrorDialog(activity, errorMsg, errorCode, activity.getRpage(), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (activity instanceof WXEntryActivity){
                                activity.finish();
                            }
                        }
                    });

                }
            }

            @Override
            public void onCancel() {
                // Unlike performLogin's cancel, no pingback is sent here.
                activity.dismissLoadingBar();
                PassportFacade.getUiHandler().showToast(activity, org.velreren.android.video.ui.account.R.string.psdk_tips_network_fail_and_try);
                if (activity instanceof WXEntryActivity){
                    activity.finish();
                }
            }
        });
    }
}
