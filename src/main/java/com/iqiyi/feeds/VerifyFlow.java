/*
 * Carries one phone number through the extra verification chain. startVerification stores the
 * phone, area code, email and action code, then calls verifyCenterInit and saves a token from the
 * returned config. Whether that call succeeds or fails, handleVerifyType then branches on the
 * LoginSession auth type. The branches send an SMS code, open the slide verify page with request
 * code 100, 101 or 102, open the risk page, check account status, or run the caller's action.
 * Slide-page results come back through handleActivityResult and continue by request code. State is
 * shared through the LoginFlowManager and LoginSession singletons, which clearSession resets.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import org.velreren.android.video.ui.account.R;

public class VerifyFlow {
    private AccountBaseActivity ui;
    /**
     * Passed to the slide verify page; PhoneEntryVerifyFragment, when used here, forwards the
     * result from its onActivityResult into handleActivityResult.
     */
    private Fragment fragment;
    private String phoneNumber;
    private String areaCode;
    private String email;
    private int vcodeAction;
    private String statsKey;

    public VerifyFlow(AccountBaseActivity activity, Fragment fragment) {
        this.ui = activity;
        this.fragment = fragment;
    }

    /**
     * Receives fetchLoginToken's account status check; success leads to the email verify page.
     */
    private PassportResultListener verifyCallback = new PassportResultListener() {
        @Override
        public void onSuccess() {
            ui.dismissLoadingBar();
            openEmailVerifyPage();
        }

        @Override
        public void onFailure(String errorCode, String errorMsg) {
            ui.dismissLoadingBar();
            LoginPingback.sendPsprtPingback(getStatsKey(), errorCode);
            DialogHelper.showFailureDialog(ui, errorMsg, errorCode, getStatsKey());
        }

        @Override
        public void onCancel() {
            ui.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_timeout", getStatsKey());
            PassportFacade.getUiHandler().showToast(ui, R.string.psdk_tips_network_fail_and_try);
        }
    };

    /**
     * Receives requestVerifyCode's SMS send. The SMS-limit case offers a dialog whose right button
     * opens the risk page, while the left button only records a pingback.
     */
    private InterflowListener smsCallback = new InterflowListener() {
        @Override
        public void onSmsLimitExceeded() {
            ui.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_P00174", getStatsKey());

            String message = ui.getString(R.string.psdk_sms_over_limit_tips);
            String leftBtn = ui.getString(R.string.psdk_btn_cancel);
            String rightBtn = ui.getString(R.string.psdk_sms_btn_use_up);

            View.OnClickListener leftListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginPingback.sendSeatPingback("psprt_P00174_1/2", getStatsKey());
                }
            };

            View.OnClickListener rightListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRiskVerifyPage();
                    LoginPingback.sendSeatPingback("psprt_P00174_2/2", getStatsKey());
                }
            };

            DialogHelper.showConfirmDialog(ui, message, leftBtn, leftListener, rightBtn, rightListener);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            ui.dismissLoadingBar();
            DialogHelper.showFailureDialog(ui, errorMsg, errorCode, "");
        }

        @Override
        public void onSuccess() {
            ui.dismissLoadingBar();
            PassportFacade.getUiHandler().showToast(ui, R.string.psdk_phone_email_register_vcodesuccess);
            PassportPageUtils.hideSoftInput(ui);
            // A successful send moves to the phone code entry page carrying the stored phone, area
            // code and action code.
            openPhoneVerifyPage();
        }

        @Override
        public void onNetworkError() {
            ui.dismissLoadingBar();
            PassportFacade.getUiHandler().showToast(ui, R.string.psdk_tips_network_fail_and_try);
        }
    };

    private void openVerifyPage(AccountBaseActivity activity, int actionType, int requestCode, Fragment fragment, String token) {
        // Only reorders the arguments for startSlideVerifyPage.
        PassportPageUtils.startSlideVerifyPage(activity, fragment, requestCode, token, actionType);
    }

    private void runAction(VerifyAction action) {
        if (action != null) {
            action.onComplete();
        }
    }

    /**
     * Uses its own VerifyRequest rather than the caller's. With error G00000 it restarts the whole
     * chain with action 9 and the stored email, wrapping the caller's action so it still runs if
     * that chain reaches auth type 8.
     */
    private void submitVerification(final String code, final String phone, final VerifyAction action) {
        ui.showLoginLoadingBar(null);

        final VerifyRequest request = new VerifyRequest();
        request.verifyPhoneAsyncWithPrefix(code, phone, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                request.verifyWithToken(ui, code, phone);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if ("G00000".equals(errorCode)) {
                    startVerification(code, phone, email, 9, new VerifyAction() {
                        @Override
                        public void onComplete() {
                            runAction(action);
                        }
                    });
                } else if (!TextUtils.isEmpty(errorCode)) {
                    ui.dismissLoadingBar();
                    DialogHelper.showTipsDialog((Activity) ui, errorMsg, (DialogInterface.OnDismissListener) null);
                } else {
                    ui.dismissLoadingBar();
                    PassportFacade.getUiHandler().showToast(ui, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    private void fetchLoginToken(boolean showLoading) {
        if (showLoading) {
            ui.showLoginLoadingBar(ui.getString(R.string.psdk_loading_wait));
        }
        // The secret is whatever LoginFlowManager holds: handleConfig resets it to null, and
        // storeTokenFromIntent fills it from the slide page's result.
        String refreshToken = LoginFlowManager.getInstance().getRefreshToken();
        String secret = LoginFlowManager.getInstance().getSecret();
        PassportFacade.checkAccountStatus(refreshToken, secret, verifyCallback);
    }

    // Picks the next verification step from the auth type of the current session.
    private void handleVerifyType(VerifyAction action) {
        // A null session, as left by clearSession, is treated like an unlisted auth type.
        CheckEnvResult current = LoginSession.getInstance().getSession();
        // Example: after clearSession the session is null, so this is 0, the default branch runs
        // and the loading bar is left for the caller.
        int session = current != null ? current.getAuthType() : 0;

        switch (session) {
            case 1:
                requestVerifyCode(false);
                break;
            // Auth types 2, 3 and 9 open the slide page with request codes 101, 100 and 102 when a
            // token exists, and fall back to sending an SMS code when the token is empty.
            case 2: {
                String token = LoginFlowManager.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) {
                    ui.dismissLoadingBar();
                    openVerifyPage(ui, VerifyTypeMapper.mapActionType(vcodeAction), 101, fragment, token);
                    return;
                }
                requestVerifyCode(false);
                break;
            }
            case 3: {
                String token = LoginFlowManager.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) {
                    ui.dismissLoadingBar();
                    openVerifyPage(ui, VerifyTypeMapper.mapActionType(vcodeAction), 100, fragment, token);
                    return;
                }
                requestVerifyCode(false);
                break;
            }
            // The loading bar is dismissed first because the risk page is opened directly, without
            // a network call that would dismiss it later.
            case 4:
                ui.dismissLoadingBar();
                openRiskVerifyPage();
                break;
            case 5:
                fetchLoginToken(false);
                break;
            case 6:
            case 7:
                requestVerifyCode(false);
                break;
            // The only branch that runs the caller's action; PhoneEntryVerifyFragment uses this to
            // show its forbidden layout.
            case 8:
                runAction(action);
                break;
            case 9: {
                String token = LoginFlowManager.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) {
                    ui.dismissLoadingBar();
                    openVerifyPage(ui, VerifyTypeMapper.mapActionType(getVcodeAction()), 102, fragment, token);
                    return;
                }
                requestVerifyCode(false);
                break;
            }
            default:
                break;
        }
    }

    private void requestVerifyCode(boolean showLoading) {
        if (showLoading) {
            ui.showLoginLoadingBar(ui.getString(R.string.psdk_loading_wait));
        }
        // Uses the phone and area code stored by the most recent startVerification.
        String phone = getPhoneNumber();
        String refreshToken = LoginFlowManager.getInstance().getRefreshToken();
        String secret = LoginFlowManager.getInstance().getSecret();
        String code = getAreaCode();
        PassportFacade.sendVerifySms(phone, refreshToken, secret, code, smsCallback);
    }

    private void retryAfterVerify(VerifyAction action) {
        // Other action codes ignore a request-code-100 result, and the caller's action does not
        // run.
        if (vcodeAction == 9) {
            submitVerification(areaCode, phoneNumber, action);
        }
    }

    private void fetchLoginTokenWithLoading() {
        fetchLoginToken(true);
    }

    private void openPhoneVerifyPage() {
        Bundle bundle = new Bundle();
        String phone = getPhoneNumber();
        bundle.putString("phoneNumber", phone);
        String code = getAreaCode();
        bundle.putString("areaCode", code);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", getVcodeAction());
        ui.jumpToPageId(6003, true, false, bundle);
    }

    private void openEmailVerifyPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putString("email", getEmail());
        bundle.putInt("page_action_vcode", getVcodeAction());
        ui.jumpToPageId(6002, true, false, bundle);
    }

    private void openRiskVerifyPage() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", getPhoneNumber());
        bundle.putString("areaCode", getAreaCode());
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", getVcodeAction());
        // Clearing the privacy flag changes the page names that both fragments' getStatisticsPage
        // return from then on.
        LoginSession.getInstance().setPrivacyChecked(false);
        ui.jumpToPageId(6004, true, false, bundle);
    }

    /**
     * Called before a new chain starts so old tokens and the old session cannot steer
     * handleVerifyType.
     */
    public void clearSession() {
        LoginFlowManager.getInstance().setRefreshToken(null);
        LoginFlowManager.getInstance().setToken(null);
        LoginFlowManager.getInstance().setSecret(null);
        LoginFlowManager.getInstance().setSessionId(null);
        LoginSession.getInstance().setSession(null);
    }

    public void storeTokenFromIntent(Intent data) {
        // Expects a non-null Intent; the "token" extra becomes the secret used by the next SMS or
        // account status request.
        String state = data.getStringExtra("token");
        LoginFlowManager.getInstance().setSecret(state);
    }

    public void handleActivityResult(Intent data, int requestCode, VerifyAction action) {
        storeTokenFromIntent(data);

        // Request codes match the handleVerifyType branches: 100 (auth type 3) resubmits, 101
        // (auth type 2) resends the SMS with a loading bar, and 102 (auth type 9) checks account
        // status.
        switch (requestCode) {
            case 100:
                retryAfterVerify(action);
                break;
            case 101:
                requestVerifyCode(true);
                break;
            case 102:
                fetchLoginTokenWithLoading();
                break;
            default:
                break;
        }
    }

    public void startVerification(String areaCode, String phone, String email, int action, VerifyAction runnable) {
        // Stored before the network call, so every callback, page bundle and retry uses these
        // values.
        this.areaCode = areaCode;
        this.phoneNumber = phone;
        this.email = email;
        this.vcodeAction = action;

        PassportFacade.verifyCenterInit(phone, areaCode, new HttpCallback() {
            @Override
            public void onSuccess(Object result) {
                ServerConfig config = (ServerConfig) result;
                handleConfig(config);
            }

            private void handleConfig(ServerConfig config) {
                // Only an A00000 app id updates the listener and token; otherwise the previous
                // token is kept and handleVerifyType still runs.
                if ("A00000".equals(config.getAppId())) {
                    LoginFlowManager.getInstance().setListener(config);
                    CheckEnvResult session = LoginSession.getInstance().getSession();
                    // A level-2, auth-type-3 session takes its token from the redirect URL; every
                    // other case uses the scope.
                    if (session != null && session.getLevel() == 2 && session.getAuthType() == 3) {
                        LoginFlowManager.getInstance().setToken(config.getRedirectUrl());
                    } else {
                        LoginFlowManager.getInstance().setToken(config.getScope());
                    }
                    // Resets the secret so a new one comes only from storeTokenFromIntent after
                    // the slide page.
                    LoginFlowManager.getInstance().setSecret(null);
                }
                handleVerifyType(runnable);
            }

            @Override
            public void onFailure(Object error) {
                // A failed init still goes on to handleVerifyType with whatever token and session
                // are already stored.
                handleVerifyType(runnable);
            }
        });
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getEmail() {
        return email;
    }

    public int getVcodeAction() {
        return vcodeAction;
    }

    public String getStatsKey() {
        return statsKey;
    }
}
