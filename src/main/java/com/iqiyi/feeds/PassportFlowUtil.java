/*
 * Runs the phone-verification and primary-device flows on an AccountBaseActivity. A request goes
 * through the LoginFlowManager singleton, and the result then shows a message or dialog, or jumps
 * to a page by id. On error code "P00223" with a session token present, a bind-state check may
 * first store a new token in LoginFlowManager and clear its secret. Control then passes to
 * proceedOrJumpVcode, which calls the caller's listener if there is one or opens the
 * verification-code page. Every result path dismisses the loading bar, whether or not showLoading
 * displayed it.
 */
package com.iqiyi.feeds;

import android.content.DialogInterface;
import android.os.Bundle;

import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.R;

public class PassportFlowUtil {

    /**
     * This passes a null listener, so the "P00223" path always ends on the verification-code page.
     */
    public static void checkPrimaryDevice(final AccountBaseActivity activity, final String token, final int action, final String phone, final String areaCode, final String email, final boolean showLoading, final String rpage) {
        checkPrimaryDeviceWithCallback(activity, token, action, phone, areaCode, email, showLoading, rpage, null);
    }

    /**
     * The request logs in with the given token. On success it shows a message and the
     * primary-device dialog. "P00223" takes the bind-check branch, any other error code shows an
     * error dialog, and a cancel is reported as a network timeout.
     */
    public static void checkPrimaryDeviceWithCallback(final AccountBaseActivity activity, final String token, final int action, final String phone, final String areaCode, final String email, final boolean showLoading, final String rpage, final OnResultListener listener) {
        if (showLoading) {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        }
        LoginFlowManager.getInstance().requestLoginWithToken(token, new PassportResultListener() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                String authCookie = DeviceStore.getInstance().getAuthCookie();
                // This is the same "1" test that showPrimaryDeviceSuccess uses to pick its dialog
                // texts, so the toast and the dialog always agree.
                if ("1".equals(authCookie)) {
                    PassportFacade.getUiHandler().showMessage(activity, activity.getString(R.string.psdk_inspect_change_main_device_success));
                } else {
                    PassportFacade.getUiHandler().showMessage(activity, activity.getString(R.string.psdk_inspect_set_main_device_success));
                }
                showPrimaryDeviceSuccess(activity, phone, areaCode);
            }

            @Override
            public void onFailure(final String code, final String msg) {
                // The failure pingback is sent for every code before the code is checked.
                LoginPingback.sendPsprtPingback(rpage, code);
                if ("P00223".equals(code)) {
                    // The bind-state check runs only when a session exists and its token is not
                    // empty. Otherwise the flow moves on directly.
                    if (LoginSession.getInstance().getSession() != null && !PassportSdkUtils.isEmpty(LoginSession.getInstance().getSession().getToken())) {
                        PassportFacade.checkBindState(phone, areaCode, new HttpCallback<ServerConfig>() {
                            @Override
                            public void onSuccess(ServerConfig data) {
                                handleConfig(data);
                            }

                            @Override
                            public void onFailure(Object obj) {
                                // When the bind check fails, the dialog shows the original login
                                // error msg and code, not the bind-check failure.
                                activity.dismissLoadingBar();
                                DialogHelper.showErrorDialog(activity, msg, code, rpage);
                            }

                            public void handleConfig(ServerConfig data) {
                                // Only "A00000" updates LoginFlowManager. It takes the env token
                                // when the session has level 2 and auth type 3, takes the plain
                                // token otherwise, and clears the secret. Any other code only
                                // dismisses the bar, and both branches continue the flow.
                                if ("A00000".equals(data.getCode())) {
                                    activity.dismissLoadingBar();
                                    LoginFlowManager.getInstance().setListener(data);
                                    CheckEnvResult env = LoginSession.getInstance().getSession();
                                    if (env != null && env.getLevel() == 2 && env.getAuthType() == 3) {
                                        LoginFlowManager.getInstance().setToken(data.getEnvToken());
                                    } else {
                                        LoginFlowManager.getInstance().setToken(data.getToken());
                                    }
                                    LoginFlowManager.getInstance().setSecret(null);
                                } else {
                                    activity.dismissLoadingBar();
                                }
                                proceedOrJumpVcode(activity, phone, areaCode, email, action, listener);
                            }
                        });
                    } else {
                        activity.dismissLoadingBar();
                        proceedOrJumpVcode(activity, phone, areaCode, email, action, listener);
                    }
                } else {
                    activity.dismissLoadingBar();
                    DialogHelper.showErrorDialog(activity, msg, code, rpage);
                }
            }

            @Override
            public void onCancel() {
                activity.dismissLoadingBar();
                LoginPingback.sendSeatPingback("psprt_timeout", rpage);
                PassportFacade.getUiHandler().showMessage(activity, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    /**
     * The action is stored as page_action_vcode and also mapped to UI_ACTION: 2 maps to 203, 7 to
     * 204, 8 to 201, 11 to 200, and any other action to 0.
     */
    private static void jumpToVcodePage(AccountBaseActivity activity, String phone, String areaCode, String email, int action) {
        Bundle arg = new Bundle();
        arg.putString("phoneNumber", phone);
        arg.putString("areaCode", areaCode);
        arg.putString("email", email);
        arg.putInt("page_action_vcode", action);
        int UI_ACTION = 0;
        switch (action) {
            case 2:
                UI_ACTION = 203;
                break;
            case 7:
                UI_ACTION = 204;
                break;
            case 8:
                UI_ACTION = 201;
                break;
            case 11:
                UI_ACTION = 200;
                break;
            default:
                break;
        }
        arg.putInt("UI_ACTION", UI_ACTION);
        activity.jumpToPageId(6008, true, true, arg);
    }

    public static void verifyPhoneNumber(final AccountBaseActivity activity, final String verifyCode, final String phone, final String areaCode, final int action, final boolean showLoading, final String rpage) {
        verifyPhoneNumberWithCallback(activity, verifyCode, phone, areaCode, action, showLoading, rpage, null);
    }

    /**
     * The refresh token and session id are read from LoginFlowManager at call time, so any earlier
     * step that sets them must finish first. The action is translated through VerifyTypeMapper
     * before the request is sent.
     */
    public static void verifyPhoneNumberWithCallback(final AccountBaseActivity activity, final String verifyCode, final String phone, final String areaCode, final int action, final boolean showLoading, final String rpage, final OnResultListener listener) {
        if (showLoading) {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        }
        String token = LoginFlowManager.getInstance().getRefreshToken();
        // Any token that PassportSdkUtils.isEmpty rejects is replaced by "" before the request.
        token = PassportSdkUtils.isEmpty(token) ? "" : token;
        String secret = LoginFlowManager.getInstance().getSessionId();
        LoginFlowManager.getInstance().registerByPhone(token, verifyCode, phone, areaCode, secret, VerifyTypeMapper.mapActionType(action), new PassportResultListener() {
            @Override
            public void onSuccess() {
                // An action of 2 counts as binding a new phone, which picks the bind-success
                // message. Any other action uses the change-phone message.
                bindPhoneNumber(activity, phone, action == 2);
            }

            @Override
            public void onFailure(final String code, final String msg) {
                activity.dismissLoadingBar();
                LoginPingback.sendPsprtPingback(rpage, code);
                PassportPageUtils.hideSoftInput(activity);

                // This follows the same "P00223" rule as checkPrimaryDevice, but the bind check
                // lives in checkDeviceThenContinue and the email comes from UserStateUtils.
                if ("P00223".equals(code)) {
                    if (LoginSession.getInstance().getSession() != null && !PassportSdkUtils.isEmpty(LoginSession.getInstance().getSession().getToken())) {
                        checkDeviceThenContinue(activity, phone, areaCode, action, listener);
                    } else {
                        proceedOrJumpVcode(activity, phone, areaCode, UserStateUtils.getEmail(), action, listener);
                    }
                } else {
                    DialogHelper.showErrorDialog(activity, msg, code, rpage);
                }
            }

            @Override
            public void onCancel() {
                activity.dismissLoadingBar();
                PassportPageUtils.hideSoftInput(activity);
                LoginPingback.sendSeatPingback("psprt_timeout", rpage);
                PassportFacade.getUiHandler().showMessage(activity, activity.getString(R.string.psdk_tips_network_fail_and_try));
            }
        });
    }

    /**
     * Soft input is hidden first. When the phone is empty, the auth cookie is verified again
     * instead, and success, failure and cancel all lead to showBindSuccess, so the screen moves on
     * even if that check fails.
     */
    public static void bindPhoneNumber(final AccountBaseActivity activity, final String phone, final boolean newPhone) {
        PassportPageUtils.hideSoftInput(activity);
        if (PassportSdkUtils.isEmpty(phone)) {
            // no phone to store locally, refresh the user info instead
            PassportFacade.verifyAuthCookie(UserStateUtils.getAuthCookie(), new PassportResultListener() {
                @Override
                public void onSuccess() {
                    showBindSuccess(activity, newPhone);
                }

                @Override
                public void onFailure(String code, String msg) {
                    showBindSuccess(activity, newPhone);
                }

                @Override
                public void onCancel() {
                    showBindSuccess(activity, newPhone);
                }
            });
        } else {
            saveLocalPhone(phone);
            showBindSuccess(activity, newPhone);
        }
    }

    private static void saveLocalPhone(String phone) {
        // The phone is set on the login response of the object from getUserInfoCopy, and that
        // object is then passed to updateUserInfo so the change takes effect.
        UserInfo userInfo = PassportFacade.getUserInfoCopy();
        userInfo.getLoginResponse().phone = phone;
        PassportFacade.updateUserInfo(userInfo);
    }

    /**
     * Unlike the inline check in checkPrimaryDevice, a failed bind check here still continues the
     * flow instead of showing an error. The loading bar was already dismissed by the caller.
     */
    private static void checkDeviceThenContinue(final AccountBaseActivity activity, final String phone, final String areaCode, final int action, final OnResultListener listener) {
        PassportFacade.checkBindState(phone, areaCode, new HttpCallback<ServerConfig>() {
            @Override
            public void onSuccess(ServerConfig data) {
                handleConfig(data);
            }

            @Override
            public void onFailure(Object obj) {
                proceedOrJumpVcode(activity, phone, areaCode, UserStateUtils.getEmail(), action, listener);
            }

            public void handleConfig(ServerConfig data) {
                if ("A00000".equals(data.getCode())) {
                    activity.dismissLoadingBar();
                    LoginFlowManager.getInstance().setListener(data);
                    CheckEnvResult env = LoginSession.getInstance().getSession();
                    if (env != null && env.getLevel() == 2 && env.getAuthType() == 3) {
                        LoginFlowManager.getInstance().setToken(data.getEnvToken());
                    } else {
                        LoginFlowManager.getInstance().setToken(data.getToken());
                    }
                    LoginFlowManager.getInstance().setSecret(null);
                    proceedOrJumpVcode(activity, phone, areaCode, UserStateUtils.getEmail(), action, listener);
                } else {
                    proceedOrJumpVcode(activity, phone, areaCode, UserStateUtils.getEmail(), action, listener);
                }
            }
        });
    }

    /**
     * With a listener, the caller gets a callback and no page is opened. The non-callback public
     * entry points pass null, which leads to the verification-code page.
     */
    private static void proceedOrJumpVcode(AccountBaseActivity activity, String phone, String areaCode, String email, int action, OnResultListener listener) {
        if (listener != null) {
            listener.onResult();
        } else {
            jumpToVcodePage(activity, phone, areaCode, email, action);
        }
    }

    private static void showBindSuccess(final AccountBaseActivity activity, boolean newPhone) {
        activity.dismissLoadingBar();
        // After the message, the flow always jumps to page id 6007, whichever text was shown.
        PassportFacade.getUiHandler().showMessage(activity, newPhone ? R.string.psdk_phone_my_account_bind_success : R.string.psdk_account_changephone_setsuccuss);
        activity.jumpToPageId(6007, true, true, null);
    }

    private static void showPrimaryDeviceSuccess(final AccountBaseActivity activity, final String phone, final String areaCode) {
        String cookie = DeviceStore.getInstance().getAuthCookie();
        String title, msg;
        if ("1".equals(cookie)) {
            title = activity.getString(R.string.psdk_account_primarydevice_setsuccuss_edit);
            msg = activity.getString(R.string.psdk_account_primarydevice_setsuccusstext_edit);
        } else {
            title = activity.getString(R.string.psdk_account_primarydevice_setsuccuss);
            msg = activity.getString(R.string.psdk_account_primarydevice_setsuccusstext);
        }
        DialogHelper.showDialog(activity, title, msg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On dismiss, a pending session result callback gets "0" after the stored
                // MdeviceInfo is cleared, and the activity finishes. With no callback, the flow
                // goes on to the primary-device page.
                final SessionResultCallback callback = LoginSession.getInstance().getResultCallback();
                if (callback != null) {
                    DeviceStore.getInstance().setMdeviceInfo((MdeviceInfo) null);
                    callback.onResult("0");
                    activity.finish();
                } else {
                    jumpToPrimaryDevicePage(activity, phone, areaCode);
                }
            }
        });
    }

    private static void jumpToPrimaryDevicePage(AccountBaseActivity activity, String phone, String areaCode) {
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", areaCode);
        bundle.putString("phoneNumber", phone);
        // The primary-device page is always opened with page_action_primary set to 14, whatever
        // action started the flow.
        bundle.putInt("page_action_primary", 14);
        activity.jumpToPageId(6009, true, true, bundle);
    }

    /** The phone check after an SMS sent up: the primary-device check with the mail the user gave. */
    public static void verifyPhoneNumberWithEmail(AccountBaseActivity activity, String token, int action, String phone,
                                                  String areaCode, String email, boolean showLoading, String rpage) {
        checkPrimaryDevice(activity, token, action, phone, areaCode, email, showLoading, rpage);
    }
}
