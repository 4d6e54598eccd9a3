/*
 * Runs an SMS verification page: it shows the target number, collects the code typed into the view
 * holder's blocks, and on submit dispatches on pageActionVcode to login, phone binding or change,
 * device, account-switch and second-inspect requests. Sending goes through vcodeCallback in
 * inspect mode and smsCallback otherwise; smsCallback may bring up a VcodeDialog, a captcha page
 * or the VERIFY_UP_SMS page. Request callbacks close the loading bar, post a message to the shared
 * ReceiveSmsHandler and, on failure, empty the blocks through showErrorAndReset or
 * showToastAndReset. Page state comes from host data on first creation and from the saved bundle
 * afterwards.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfo;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * Plays three listener roles: VcodeDialog hands a typed code back through onCodeComplete,
 * OtherWayListener calls onOtherWayClick, and the ReceiveSmsHandler drives onCountdown and
 * onCountdownFinished to update the resend text.
 */
public class PhoneVerifyCodeFragment extends BaseLoginPage implements VcodeDialog.OnCodeEnteredListener, OtherWayListener, ReceiveSmsHandler.CountdownListener {

    /**
     * Number passed to the send, verify, bind and device requests below; filled in onViewCreated
     * from host data or saved state.
     */
    private String phoneNumber;
    /**
     * Starts as an empty string and readArguments also defaults it to one, but a restore from
     * saved state can leave it null if the key is missing.
     */
    private String areaCode = "";
    private String areaName = "";
    private boolean isBaseLine = false;
    private boolean isMdeviceChangePhone;
    /**
     * Action code chosen by the caller: it picks the submit path in onPageAction, the follow-up in
     * onVerifySuccess, the SMS type through getSmsType and the pingback page name. Missing from
     * the arguments it reads as 0, which falls to every default branch.
     */
    private int pageActionVcode;
    /**
     * In inspect mode sending uses vcodeCallback and verification uses checkLoginState, and
     * actions 2, 6, 7, 8 and 11 take different success routes.
     */
    private boolean inspectFlag;
    private String hiddenPhoneNum;
    /**
     * Rebuilt from the input blocks in onAvatarReady just before onPageAction; every submit path
     * reads it from this field, and it is not kept in saved state.
     */
    private String verifyCode;
    private TextView problemsView;
    private ProblemsDialog problemsDialog;
    private SmsCodeViewHolder viewHolder;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;//键盘监听
    /**
     * Created lazily in smsCallback.onMessage and never set back to null, so once it exists
     * resendVerifyCode re-shows it instead of sending, and most callbacks dismiss it when a result
     * arrives.
     */
    private VcodeDialog verifyCodeDialog;


    /**
     * Gets this fragment as its countdown listener. Message 1 is posted whenever a send starts or
     * the phone info is shown, message 2 on most failures and after some successes; onDestroyView
     * removes only pending message 1.
     */
    private ReceiveSmsHandler handler = new ReceiveSmsHandler(this);
    /**
     * Set once the user confirms leaving in the back dialog, so the back key re-dispatched from
     * onPageKey skips the dialog and returns false to let normal back handling run.
     */
    private boolean backCancelled;

    /**
     * Receives results of the inspect-mode send issued by resendVerifyCode. Each branch returns
     * first if the fragment is detached, since getString and the host calls need an attached
     * fragment, then closes any VcodeDialog and the loading bar.
     */
    private final InterflowListener vcodeCallback = new InterflowListener() {
        @Override
        public void onCancel() {
            if (!isAdded()) {
                return ;
            }
            if (verifyCodeDialog != null) {
                verifyCodeDialog.dismiss();
            }

            host.dismissLoadingBar();
            PassportFacade.getUiHandler().showToast(host, R.string.psdk_phone_email_register_vcodesuccess);
            // Moves input back to the first block and empties every block so the user types the
            // new code from scratch, then raises the keyboard on that first block.
            viewHolder.currentIndex = 0;
            for (TextView block : viewHolder.blockInputs) {
                block.setText(null);
            }
            PassportPageUtils.showSoftInput(viewHolder.getCurrentBlock(), host);
        }

        @Override
        public void onError(String s, String s1) {
            if (!isAdded()) {
                return ;
            }
            if (verifyCodeDialog != null) {
                verifyCodeDialog.dismiss();
            }

            host.dismissLoadingBar();
            // s is reported as the pingback code before message 2 is posted and the dialog is
            // shown.
            LoginPingback.sendPsprtPingback(getStatisticsPage(), s);
            handler.sendEmptyMessage(2);
            DialogHelper.showDialog(host, s1, s, getStatisticsPage());
        }

        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return ;
            }
            if (verifyCodeDialog != null) {
                verifyCodeDialog.dismiss();
            }

            host.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_P00174", getStatisticsPage());
            // Over-limit tip with two buttons: the first only finishes the host in inspect mode,
            // the second switches to VERIFY_UP_SMS carrying phone, area, area name, action and
            // inspect flag.
            DialogHelper.showDialog(host, getString(R.string.psdk_sms_over_limit_tips), "退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginPingback.sendSeatPingback("psprt_P00174_1/2", getStatisticsPage());
                    if (inspectFlag) {
                        host.finish();
                    }
                }
            }, getString(R.string.psdk_sms_btn_use_up), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phoneNumber", phoneNumber);
                    bundle.putString("areaCode", areaCode);
                    bundle.putString("areaName", areaName);
                    bundle.putInt("page_action_vcode", pageActionVcode);
                    bundle.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
                    // The privacy-checked flag is cleared before switching, so the next page
                    // starts with it unset.
                    LoginSession.getInstance().setPrivacyChecked(false);
                    host.switchPage(PhoneAccountActivity.UiId.VERIFY_UP_SMS.ordinal(), bundle);
                    LoginPingback.sendSeatPingback("psprt_P00174_2/2", getStatisticsPage());
                }
            });
        }

        @Override
        public void onComplete() {
            if (!isAdded()) {
                return ;
            }
            if (verifyCodeDialog != null) {
                verifyCodeDialog.dismiss();
            }

            host.dismissLoadingBar();
            // Handled like a timeout: message 2, the psprt_timeout pingback and the
            // network-failure toast, with the blocks left as they are.
            handler.sendEmptyMessage(2);
            LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
            PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
        }

    };

    /**
     * Receives results of the non-inspect sends from resendVerifyCode, onCodeComplete and
     * onActivityResult. onStart resets the blocks, onMessage brings up a VcodeDialog, onResult
     * shows a server code and text, onPause is reported as a timeout, onResume handles the
     * over-limit case and onStop opens a captcha page.
     */
    private StateListener smsCallback = new StateListener() {
        @Override
        public void onStart() {
            if (!isAdded()) {
                return;
            }
            if (verifyCodeDialog != null) {
                verifyCodeDialog.dismiss();
            }

            // Same block reset as vcodeCallback.onCancel: first block selected, all blocks
            // emptied, keyboard raised.
            host.dismissLoadingBar();
            PassportFacade.getUiHandler().showToast(host, R.string.psdk_phone_email_register_vcodesuccess);
            viewHolder.currentIndex = 0;
            for (TextView block : viewHolder.blockInputs) {
                block.setText(null);
            }
            PassportPageUtils.showSoftInput(viewHolder.getCurrentBlock(), host);
        }

        @Override
        public void onMessage(final String message) {
            if (!isAdded()) {
                return ;
            }

            host.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_P00107", getStatisticsPage());

            // The first call creates and shows the dialog under the PhoneVerifyCodeUI tag; later
            // calls put the message on the existing dialog instead of creating another.
            if (verifyCodeDialog != null) {
                verifyCodeDialog.showError(message);
            } else {
                verifyCodeDialog = VcodeDialog.newInstance("PhoneVerifyCodeUI", getStatisticsPage());
                verifyCodeDialog.show(host.getSupportFragmentManager(), "PhoneVerifyCodeUI");
            }
        }

        @Override
        public void onResult(final String code, final String message) {
            if (!isAdded()) {
                return ;
            }

            if (verifyCodeDialog != null) {
                verifyCodeDialog.dismiss();
            }

            host.dismissLoadingBar();
            LoginPingback.sendPsprtPingback(getStatisticsPage(), code);
            handler.sendEmptyMessage(2);

            // Only action 9 gives P00421 and P00422 their own OK dialog and page pingback; for
            // example action 9 with P00421 shows the message, sends ver_versmstop and returns,
            // while any other code, or any code under another action, falls through to the generic
            // dialog below.
            if (pageActionVcode == 9) {
                if ("P00421".equals(code)) {
                    DialogHelper.showDialog(host, message, getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginPingback.sendSeatPingback("psprt_P00421_1/1", getStatisticsPage());
                        }
                    });
                    LoginPingback.sendPagePingback("ver_versmstop");
                    return;
                } else if ("P00422".equals(code)) {
                    DialogHelper.showDialog(host, message, getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginPingback.sendSeatPingback("psprt_P00422_1/1", getStatisticsPage());
                        }
                    });
                    LoginPingback.sendPagePingback("ver_vercounttop");
                    return;
                }
            }

            DialogHelper.showDialog(host, message, code, getStatisticsPage());
        }

        @Override
        public void onPause() {
            if (!isAdded()) {
                return ;
            }

            if (verifyCodeDialog != null) {
                verifyCodeDialog.dismiss();
            }

            host.dismissLoadingBar();
            handler.sendEmptyMessage(2);
            LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
            PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onResume() {
            if (!isAdded()) {
                return ;
            }

            if (verifyCodeDialog != null) {
                verifyCodeDialog.dismiss();
            }

            host.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_P00174", getStatisticsPage());
            // The dialog appears in inspect mode or for actions 2 to 5; for instance action 4
            // outside inspect mode gets it with a cancel label, while action 1 only gets a toast
            // with the same tip.
            if (inspectFlag || isOverSmsLimit()) {
                String text = inspectFlag ? "退出" : getString(R.string.psdk_btn_cancel);
                DialogHelper.showDialog(host, getString(R.string.psdk_sms_over_limit_tips), text,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginPingback.sendSeatPingback("psprt_P00174_1/2", getStatisticsPage());
                                if (inspectFlag) {
                                    host.finish();
                                }
                            }
                        },
                        getString(R.string.psdk_sms_btn_use_up), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This bundle carries phone, area, area name and action, but no
                                // inspect flag, before the switch to VERIFY_UP_SMS.
                                Bundle bundle = new Bundle();
                                bundle.putString("phoneNumber", phoneNumber);
                                bundle.putString("areaCode", areaCode);
                                bundle.putString("areaName", areaName);
                                bundle.putInt("page_action_vcode", pageActionVcode);
                                LoginSession.getInstance().setPrivacyChecked(false);
                                host.switchPage(PhoneAccountActivity.UiId.VERIFY_UP_SMS.ordinal(), bundle);
                                LoginPingback.sendSeatPingback("psprt_P00174_2/2", getStatisticsPage());
                            }
                        });
                // Page pingback is ver_smstop for action 9 and sxdx_dxsx for every other action.
                String page = (pageActionVcode == 9) ? "ver_smstop" : "sxdx_dxsx";
                LoginPingback.sendPagePingback(page);
            } else {
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_sms_over_limit_tips);
            }
        }

        @Override
        public void onStop() {
            host.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_P00107", getStatisticsPage());
            // Passes 2 as the last argument, the same value onActivityResult checks as request
            // code 2 before resending with the returned token.
            PassportPageUtils.startCaptchaPage(host, host.getCurrentPage(), 2);
        }

    };

    /**
     * Casts host to Activity, so the host must be an Activity whenever this runs.
     */
    @Override
    protected void onMultiAccountSkipped() {
        LoginHelper.guideFingerRegister((Activity) host);
    }

    /**
     * Shared exit after a successful bind or phone-change verification: packed action 2 opens
     * personal-info editing, otherwise a retry count of 0 replaces this page with UNDERLOGIN, and
     * any other count finishes the host. The keyboard is hidden first.
     */
    private void navigateAfterBind() {
        PassportPageUtils.hideSoftInput(host);
        if (LoginSession.getInstance().getPackedAction() == 2) {
            host.navigateTo(PhoneAccountActivity.UiId.EDIT_PERSONAL_INFO.ordinal());
        } else if (LoginSession.getInstance().getRetryCount() == 0) {
            host.switchPageWithOption(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
        } else {
            host.finish();
        }
    }

    /**
     * Resend path used by onDestroyView2. If a VcodeDialog already exists it is shown again and
     * nothing is sent; otherwise the loading bar goes up and message 1 is posted before the send
     * is issued.
     */
    private void resendVerifyCode() {
        if (verifyCodeDialog != null) {
            verifyCodeDialog.show(host.getSupportFragmentManager(), "PhoneVerifyCodeUI");
        } else {
            host.showLoginLoadingBar(host.getString(R.string.psdk_loading_wait));
            handler.sendEmptyMessage(1);
            // Inspect mode sends through PassportApi with the stored refresh token and secret and
            // reports to vcodeCallback; otherwise LoginFlowManager reports to smsCallback.
            if (inspectFlag) {
                PassportFacade.sendVerifySms(phoneNumber, LoginFlowManager.getInstance().getRefreshToken(),
                        LoginFlowManager.getInstance().getSecret(), areaCode, vcodeCallback);
            } else {
                LoginFlowManager.getInstance().sendPhoneCode(getSmsType(), phoneNumber, areaCode, smsCallback);
            }
        }
    }

    /**
     * Turns the page action into the SMS type sent with send and verify requests;
     * unbindOnlineDevice and deleteTrustDevice pass the same mapping as a string.
     */
    private int getSmsType() {
        return VerifyTypeMapper.mapActionType(pageActionVcode);
    }

    /**
     * True only for actions 2, 3, 4 and 5; it decides between the over-limit dialog and a toast in
     * smsCallback.onResume and showSmsDelayTips.
     */
    private boolean isOverSmsLimit() {
        return pageActionVcode == 4 ||
                pageActionVcode == 5 ||
                pageActionVcode == 3 ||
                pageActionVcode == 2;
    }

    /**
     * Posted on the current block with a 100 ms delay rather than called directly, so the keyboard
     * request runs after onViewCreated has returned.
     */
    private void scheduleLayoutRefresh() {
        viewHolder.getCurrentBlock().postDelayed(new Runnable() {
            @Override
            public void run() {
                PassportPageUtils.showSoftInput(viewHolder.getCurrentBlock(), host);
            }
        }, 100);
    }

    /**
     * Needs view to be set first. Builds the view holder, wires the problems link and registers a
     * keyboard listener whose handle is kept so onDestroyView can unregister it.
     */
    private void initViews() {
        viewHolder = new SmsCodeViewHolder(view, this);
        problemsView = (TextView) view.findViewById(R.id.tv_problems);
        problemsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The help menu opens only if either environment check says SMS can be received;
                // otherwise a no-SMS tip is shown whose dismiss does nothing.
                if (SmsEnvironment.canReceiveSms(host) || PhoneEnvironment.canReceiveSms(host)) {
                    showProblemsMenu();
                } else {
                    DialogHelper.showDialog(host,
                            getString(R.string.psdk_phone_my_account_no_sms_tip),
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                }
            }
        });

        layoutListener = KeyboardHelper.registerKeyboardListener(host, new KeyboardHelper.KeyboardListener() {
            @Override
            public void onKeyboardHeight(int height) {

            }

            @Override
            public void onKeyboardVisibilityChanged(boolean isShown) {
                // Fresh params are built on each change so the link stays centred at the bottom;
                // with the keyboard shown the bottom margin is its height minus 20, e.g. 800 gives
                // 780, and when hidden the new params leave the margin at 0.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                if (isShown) {
                    layoutParams.bottomMargin = KeyboardHelper.getKeyboardHeight(host) - 20;
                }
                problemsView.setLayoutParams(layoutParams);
            }
        });

    }

    /**
     * Falls back to the saved bundle only if phoneNumber is still empty, then shows the formatted
     * number, posts message 1 and clears remainingCode.
     */
    private void showPhoneInfo(Bundle saveInstance) {
        if (TextUtils.isEmpty(phoneNumber) && saveInstance != null) {
            phoneNumber = saveInstance.getString("phoneNumber");
            areaCode = saveInstance.getString("areaCode");
        }
        String displayPhoneNum = getPhoneDisplay();
        viewHolder.smsPhoneText.setText(displayPhoneNum);
        handler.sendEmptyMessage(1);
        viewHolder.remainingCode = null;
    }

    /**
     * Second step of the login for actions 1, 4 and 5: submitVerifyCode reports a thirdParty value
     * and the password state, and this verifies the auth cookie with that value before routing on
     * pageActionVcode and hasSetPwd.
     */
    private void loginBySms(String thirdParty, final boolean hasSetPwd) {
        PassportFacade.verifyAuthCookie(thirdParty, new PassportResultListener() {
            @Override
            public void onFailure(String code, String msg) {
                if (!isAdded()) {
                    return;
                }

                host.dismissLoadingBar();
                handler.sendEmptyMessage(2);
                LoginPingback.sendPsprtPingback(getStatisticsPage(), code);
                showErrorAndReset(msg, code);
            }

            @Override
            public void onSuccess() {
                // The login page is recorded before the isAdded check, so it is stored even if the
                // fragment is already gone.
                if (pageActionVcode == 4 || pageActionVcode == 5) {
                    LoginConfig.setLoginPage("LoginBySMSUI");
                    LoginPingback.sendPagePingback("mbasmslgnok");
                }
                if (pageActionVcode == 1) {
                    LoginConfig.setLoginPage("LoginBySMSUI");
                }
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                // The login-success message appears only when no password is set and the action is
                // 1 or 4.
                if (!hasSetPwd && (pageActionVcode == 1 || pageActionVcode == 4)) {
                    PassportFacade.getUiHandler().showMessage(host, getString(R.string.psdk_login_success));
                }
                // Action 1 with a password set ends here with a registration message when the
                // platform check fails or there is neither a session nor an enabled SDK login, and
                // otherwise goes to gotoSetPassword; every other case ends in checkMultiAccount.
                if (pageActionVcode == 1 && hasSetPwd) {
                    LoginPingback.sendPagePingback("set_pwd");
                    if (!AvatarFileUtils.isSupportedPlatform() ||
                            (!PassportFacade.getDataModule().hasSession() &&
                                    !PassportFacade.getNetworkModule().sdkLogin().isEnabled())) {
                        PassportPageUtils.hideSoftInput(host);
                        PassportFacade.getUiHandler().showMessage(host, getString(R.string.psdk_phone_my_account_reg_success));
                        host.finish();
                    } else {
                        gotoSetPassword();
                    }
                } else {
                    PassportPageUtils.hideSoftInput(host);
                    checkMultiAccount();
                }
            }

            @Override
            public void onCancel() {
                if (!isAdded()) {
                    return;
                }

                host.dismissLoadingBar();
                handler.sendEmptyMessage(2);
                LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
                showErrorAndReset(getString(R.string.psdk_tips_network_fail_and_try), null);
            }

        });
    }

    /**
     * Used by requestVerifyByType for retry counts 1 and 5. Sends the code with setMdevice; a
     * String error is shown as a toast and reset, any other error as the network-failure dialog.
     * On success the retry count goes back to 0 and the page switches to TRUST_DEVICE when
     * isTrust, ACCOUNT_PROTECT otherwise, asking it to refresh.
     */
    private void handleTrustDevice(final boolean isTrust) {
        DeviceRequests.setMdevice(verifyCode,
                areaCode,
                phoneNumber,
                new HttpCallback<Void>() {
                    @Override
                    public void onFailure(Object error) {
                        if (!isAdded()) {
                            return;
                        }

                        host.dismissLoadingBar();
                        handler.sendEmptyMessage(2);
                        if (error instanceof String) {
                            showToastAndReset((String) error, null);
                        } else {
                            LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
                            showErrorAndReset(getString(R.string.psdk_tips_network_fail_and_try), null);
                        }
                    }

                    @Override
                    public void onSuccess(Void result) {
                        if (!isAdded()) {
                            return;
                        }

                        host.dismissLoadingBar();
                        PassportPageUtils.hideSoftInput(host);
                        DeviceStore.getInstance().setRetryCount(0);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isNeedRefreshData", true);
                        if (isTrust) {
                            host.switchPageWithOption(PhoneAccountActivity.UiId.TRUST_DEVICE.ordinal(),
                                    true,
                                    bundle);
                        } else {
                            host.switchPageWithOption(PhoneAccountActivity.UiId.ACCOUNT_PROTECT.ordinal(),
                                    true,
                                    bundle);
                        }
                    }
                });
    }

    /**
     * Used for action 6 outside inspect mode; same request and failure handling as
     * handleTrustDevice, but success shows the primary-device dialog instead of switching page at
     * once.
     */
    private void submitTrustDevice() {
        DeviceRequests.setMdevice(verifyCode,
                areaCode,
                phoneNumber,
                new HttpCallback<Void>() {
                    @Override
                    public void onFailure(Object error) {
                        if (!isAdded()) {
                            return;
                        }

                        host.dismissLoadingBar();
                        handler.sendEmptyMessage(2);
                        if (error instanceof String) {
                            showToastAndReset((String) error, null);
                        } else {
                            LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
                            showErrorAndReset(getString(R.string.psdk_tips_network_fail_and_try), null);
                        }
                    }

                    @Override
                    public void onSuccess(Void result) {
                        if (!isAdded()) {
                            return;
                        }
                        host.dismissLoadingBar();
                        showPrimaryDeviceSuccess();
                    }
                });
    }

    /**
     * An auth cookie of "1" selects the edit wording and page_action_primary 11; any other value,
     * including null, selects the plain wording and 14. The cookie is read again when the dialog
     * is dismissed, and the PRIMARYDEVICE page replaces this one at that point.
     */
    private void showPrimaryDeviceSuccess() {
        String title, detail;
        if ("1".equals(DeviceStore.getInstance().getAuthCookie())) {
            title = getString(R.string.psdk_account_primarydevice_setsuccuss_edit);
            detail = getString(R.string.psdk_account_primarydevice_setsuccusstext_edit);
        } else {
            title = getString(R.string.psdk_account_primarydevice_setsuccuss);
            detail = getString(R.string.psdk_account_primarydevice_setsuccusstext);
        }
        DialogHelper.showDialog(host, title, detail, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Bundle bundle = new Bundle();
                bundle.putString("areaCode", areaCode);
                bundle.putString("phoneNumber", phoneNumber);
                bundle.putInt("page_action_primary", "1".equals(DeviceStore.getInstance().getAuthCookie()) ? 11 : 14);
                host.switchPageWithOption(PhoneAccountActivity.UiId.PRIMARYDEVICE.ordinal(), true, bundle);
            }
        });
    }

    /**
     * Action 7 outside inspect mode. On success the UNDERLOGIN page gets page_action_vcode 1 when
     * isMdeviceChangePhone, else 2.
     */
    private void submitChangePhone() {
        LoginFlowManager.getInstance().bindNewPhone(isMdeviceChangePhone, verifyCode, areaCode, phoneNumber, new ExtendedLoginListener() {
            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return ;
                }
                host.dismissLoadingBar();

                PassportFacade.getUiHandler().showMessage(host, getString(R.string.psdk_account_changephone_setsuccuss));

                Bundle bundle = new Bundle();
                bundle.putString("areaCode", areaCode);
                bundle.putString("phoneNumber", phoneNumber);
                if (isMdeviceChangePhone){
                    bundle.putInt("page_action_vcode", 1);
                }else {
                    bundle.putInt("page_action_vcode", 2);
                }
                host.switchPageWithOption(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, bundle);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!isAdded()) {
                    return ;
                }
                host.dismissLoadingBar();
                handler.sendEmptyMessage(2);

                LoginPingback.sendPsprtPingback(getStatisticsPage(), code);
                // P00159 opens the modify-phone flow and finishes the host once its dialog is
                // dismissed; P00183 gets a notice dialog with the blocks left as they are; any
                // other code gets a toast and a reset.
                if ("P00159".equals(code)) {
                    DialogHelper.showDialog(host, msg, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            LoginPingback.sendSeatPingback("psprt_P00159"+"_1/1",getStatisticsPage());
                            PassportPageUtils.openModifyPhone((Context) host);
                            host.finish();
                        }
                    });
                } else if("P00183".equals(code)) {
                    DialogHelper.showNoticeDialog(host, msg,
                            null);
                } else {
                    showToastAndReset(msg, code);
                }
            }

            @Override
            public void onCancel() {
                if (!isAdded()) {
                    return ;
                }
                host.dismissLoadingBar();
                LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());

                handler.sendEmptyMessage(2);
                showErrorAndReset(getString(R.string.psdk_tips_network_fail_and_try), null);
            }

            @Override
            public void onLogout() {
                host.dismissLoadingBar();
                LoginPingback.sendSeatPingback("psprt_P00913", getStatisticsPage());
                // Passes 1 as the last argument, the same value onActivityResult checks as request
                // code 1 before calling bindNewPhone.
                PassportPageUtils.startCaptchaPage(host, host.getCurrentPage(), 1);
            }
        });
    }


    /**
     * Used for actions 1, 4 and 5. onCheckChanged hands the thirdParty value and password state on
     * to loginBySms; the other branches close the loading bar and post message 2.
     */
    private void submitVerifyCode() {
        PassportFacade.sendRequest(getSmsType(), areaCode, phoneNumber, verifyCode, new SelectionListener() {
            @Override
            public void onSelect(String message) {
                if (!isAdded()) {
                    return ;
                }
                host.dismissLoadingBar();
                handler.sendEmptyMessage(2);

                // A message starting with P00182 shows only the text after the first #:
                // P00182#text has # at index 6, so substring(7) shows text. Without a #, indexOf
                // gives -1 and substring(0) shows the whole message.
                if (!TextUtils.isEmpty(message) && message.startsWith("P00182")) {
                    int index = message.indexOf("#");
                    DialogHelper.showNoticeDialog(host, message.substring(index + 1), null);
                } else {
                    showToastAndReset(message, null);
                }
            }

            @Override
            public void onCheckChanged(String thirdParty, boolean hasSetPwd) {
                if (pageActionVcode == 1 && !hasSetPwd) {
                    LoginPingback.sendPagePingback("ar_alreadyreg");
                }
                loginBySms(thirdParty, hasSetPwd);
            }

            @Override
            public void onCancel() {
                if (!isAdded()) {
                    return ;
                }
                host.dismissLoadingBar();
                handler.sendEmptyMessage(2);

                LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
                showToastAndReset(getString(R.string.psdk_tips_network_fail_and_try), null);
            }

            @Override
            public void onDismiss(String message) {
                if (!isAdded()) {
                    return ;
                }

                host.dismissLoadingBar();
                handler.sendEmptyMessage(2);
                DialogHelper.showDialog(host, message, getStatisticsPage());
            }
        });
    }

    private void showProblemsMenu() {
        // Built once and cached, so the item list and click mapping follow the pageActionVcode
        // seen on first open.
        if (problemsDialog == null) {
            problemsDialog = new ProblemsDialog(host);
            if (pageActionVcode == 2 || pageActionVcode == 1) {
                problemsDialog.setProblems(host.getResources().getStringArray(R.array.psdk_account_problems_verify3));
            } else {
                problemsDialog.setProblems(host.getResources().getStringArray(R.array.psdk_account_problems_verify2));
            }

            problemsDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    problemsDialog.hide();
                    // For actions 1 and 2, item 0 shows the delay tip and items 1 and 2 open
                    // online service; for other actions item 0 opens the appeal, 1 the delay tip
                    // and 2 online service. Any other position only hides the dialog.
                    switch (position) {
                        case 0:
                            if (pageActionVcode == 2 || pageActionVcode == 1) {
                                showSmsDelayTips();
                            } else {
                                openAppeal();
                            }
                            break;
                        case 1:
                            if (pageActionVcode == 2 || pageActionVcode == 1) {
                                openOnlineService();
                            } else {
                                showSmsDelayTips();
                            }
                            break;
                        case 2:
                            openOnlineService();
                            break;
                    }
                }
            });
        }
        problemsDialog.show();
        LoginPingback.sendSeatPingback("psprt_help", getStatisticsPage());
    }

    // Dispatches the entered code according to the page action
    private void onPageAction(int pageAction) {
        // Actions 1, 4 and 5 log in, 9 chooses by retry count, 3 verifies a phone change, 6 and 7
        // branch on inspectFlag, and 13, 14 and 130 hand the code to LoginHelper with this
        // fragment and the handler. Any other value, such as 2, 8, 11, 12 or 15 to 17, goes
        // through requestVerifyCode and then onVerifySuccess.
        switch (pageAction) {
            case 1:
            case 4:
            case 5:
                submitVerifyCode();
                break;
            case 9:
                requestVerifyByType();
                break;
            case 130:
                LoginHelper.submitSmsCode(host, verifyCode, this, handler);
                break;
            case 3:
                verifyPhoneChange();
                break;
            case 6:
                if (inspectFlag) {
                    requestVerifyCode();
                } else {
                    submitTrustDevice();
                }
                break;
            case 7:
                if (inspectFlag) {
                    requestVerifyCode();
                } else {
                    submitChangePhone();
                }
                break;
            case 13:
                LoginHelper.submitSmsCodeForAuth(host, verifyCode, this, handler);
                break;
            case 14: {
                // Action 14 reads the pending token at submit time and sends it together with the
                // code.
                String token = LoginFlowManager.getInstance().getPendingToken();
                LoginHelper.submitSmsCodeWithToken(host, token, verifyCode, this, handler);
                break;
            }
            default:
                requestVerifyCode();
                break;
        }
    }

    /**
     * Hides the keyboard, starts the profile edit screen and finishes the host right after, so
     * back from that screen does not return here.
     */
    private void gotoSetPassword() {
        PassportPageUtils.hideSoftInput(host);
        Intent intent = new Intent(host, UserInfoEditActivity.class);
        startActivity(intent);
        host.finish();
    }

    /**
     * Action 3. On success the login page and a verify state of 0 are set before the isAdded
     * check, so they apply even when the fragment is gone; navigateAfterBind then picks the next
     * page.
     */
    private void verifyPhoneChange() {
        LoginPingback.sendSeatPingback("xsb_sryzm_wcbd", "xsb_sryzm");
        LoginFlowManager.getInstance().verifyPhoneBinding(areaCode, phoneNumber, verifyCode, new PassportResultListener() {
            @Override
            public void onSuccess() {
                LoginConfig.setLoginPage("LoginByPhoneUI");

                UserStateUtils.setVerifyState(0);
                if (!isAdded()) {
                    return ;
                }

                host.dismissLoadingBar();
                handler.sendEmptyMessage(2);
                navigateAfterBind();
                LoginPingback.sendPagePingback("xsb_dlcg");
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!isAdded()) {
                    return ;
                }

                host.dismissLoadingBar();
                handler.sendEmptyMessage(2);
                LoginPingback.sendPsprtPingback(getStatisticsPage(), code);

                showToastAndReset(msg, code);
            }

            @Override
            public void onCancel() {
                if (!isAdded()) {
                    return ;
                }
                host.dismissLoadingBar();
                handler.sendEmptyMessage(2);

                LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
                showErrorAndReset(getString(R.string.psdk_tips_network_fail_and_try), null);
            }

        });
    }

    /**
     * Reached from onActivityResult, which passes the returned token as the email argument, or
     * null without data. Every outcome navigates to UNDERLOGIN; only the message shown differs.
     */
    private void bindNewPhone(String email) {
        host.showLoginLoadingBar(host.getString(R.string.psdk_loading_wait));
        LoginFlowManager.getInstance().bindPhoneNumber(areaCode, phoneNumber, email, new PassportResultListener() {
            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return ;
                }

                host.dismissLoadingBar();
                host.navigateTo(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_account_changephone_setsuccuss);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!isAdded()) {
                    return ;
                }

                host.dismissLoadingBar();
                LoginPingback.sendPsprtPingback(getStatisticsPage(), code);
                host.navigateTo(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());

                PassportFacade.getUiHandler().showMessage(host, msg);
            }

            @Override
            public void onCancel() {
                if (!isAdded()) {
                    return ;
                }
                host.dismissLoadingBar();
                LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
                host.navigateTo(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
            }

        });
    }

    private void bindPhone(boolean isForce) {
        // Called here only with isForce false, and always passes an empty string as the fifth
        // argument. P00183 gets a notice dialog; any other failure, or a cancel, shows the error
        // dialog and resets the blocks.
        LoginFlowManager.getInstance().bindPhoneWithCode(isForce, areaCode, phoneNumber, verifyCode, "", new PassportResultListener() {
            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return ;
                }
                host.dismissLoadingBar();
                PassportPageUtils.hideSoftInput(host);
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_phone_my_account_bind_success);
                navigateAfterBind();
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!isAdded()) {
                    return ;
                }
                host.dismissLoadingBar();
                LoginPingback.sendPsprtPingback(getStatisticsPage(), code);
                PassportPageUtils.hideSoftInput(host);
                handler.sendEmptyMessage(2);
                if ("P00183".equals(code)) {
                    DialogHelper.showNoticeDialog(host, msg, null);
                } else {
                    showErrorAndReset(msg, code);
                }
            }

            @Override
            public void onCancel() {
                if (!isAdded()) {
                    return ;
                }
                host.dismissLoadingBar();
                PassportPageUtils.hideSoftInput(host);
                handler.sendEmptyMessage(2);
                LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
                showErrorAndReset(getString(R.string.psdk_tips_network_fail_and_try), null);
            }
        });
    }

    /**
     * Runs after requestVerifyCode succeeds, with the loading bar still up; several branches
     * dismiss it before switching page, and the rest leave it up while their own request runs.
     */
    private void onVerifySuccess(int page_action) {
        PassportPageUtils.hideSoftInput(host);

        switch (page_action) {
            case 2:
            case 7:
                handleInspectFlow();
                break;

            // Case 6 in inspect mode checks the primary device and breaks; outside inspect mode it
            // falls through into default and binds the phone, like any action without its own
            // label. The later labels are still matched because a switch jumps by value, not
            // position.
            case 6:
                if (inspectFlag) {
                    PassportFlowUtil.checkPrimaryDevice(host, hiddenPhoneNum, pageActionVcode, phoneNumber, areaCode, UserStateUtils.getEmail(), false, getStatisticsPage());
                    break;
                }
            default:
                bindPhone(false);
                break;

            // Actions 8 and 11 go to MODIFY_PWD_APPLY; in inspect mode the flag, action, phone and
            // area are passed, otherwise one-key login is turned off and no arguments are sent.
            case 8:
            case 11:
                host.dismissLoadingBar();
                if (inspectFlag) {
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("KEY_INSPECT_FLAG", true);
                    arguments.putInt("page_action_vcode", pageActionVcode);
                    arguments.putString("phoneNumber", phoneNumber);
                    arguments.putString("areaCode", areaCode);
                    host.switchPageWithOption(PhoneAccountActivity.UiId.MODIFY_PWD_APPLY.ordinal(), true, arguments);
                    break;
                }
                LoginSession.getInstance().setOneKeyLogin(false);
                host.switchPageWithOption(PhoneAccountActivity.UiId.MODIFY_PWD_APPLY.ordinal(), true, null);
                break;
            case 9:
                verifyAccount();
                break;
            // Action 12 moves to CHANGE_PHONE with the current inspect flag, isMdeviceChangePhone
            // false and the hidden number.
            case 12: {
                host.dismissLoadingBar();
                Bundle arguments = new Bundle();
                arguments.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
                arguments.putBoolean("isMdeviceChangePhone", false);
                arguments.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
                host.switchPageWithData(PhoneAccountActivity.UiId.CHANGE_PHONE.ordinal(), arguments);
                break;
            }
            // Actions 15 to 17 go to the account logout page marked as a second inspect, with the
            // action passed along by openSecondInspect.
            case 15:
            case 16:
            case 17:
                host.dismissLoadingBar();
                openSecondInspect(page_action);
                break;
        }
    }

    /**
     * Retry count 4 under action 9. Binds the scanned account's name as uid together with the
     * code; the String returned is then passed as a token to completeBinding, and success shows a
     * message built from the scan info id and finishes the host.
     */
    private void switchAccountLogin() {
        final MultiAccountPresenter pf = new MultiAccountPresenter();
        final String uid = LoginSession.getInstance().getScanInfo().name;

        pf.bindAccount(uid, verifyCode, areaCode, phoneNumber,
                new HttpCallback<String>() {
                    @Override
                    public void onFailure(Object error) {
                        // A non-null error is cast to String and shown with a reset; a null error
                        // is treated as a network failure and shown as a toast, with the blocks
                        // left alone.
                        if (error != null) {
                            if (!isAdded()) {
                                return ;
                            }
                            host.dismissLoadingBar();
                            handler.sendEmptyMessage(2);
                            PhoneVerifyCodeFragment.this.showToastAndReset((String)error, null);
                        } else {
                            host.dismissLoadingBar();
                            PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The retry count is reset as soon as the first step succeeds, before
                        // completeBinding reports back.
                        DeviceStore.getInstance().setRetryCount(0);
                        String token = result;
                        pf.completeBinding(token, new PassportResultListener() {
                            @Override
                            public void onSuccess() {
                                host.dismissLoadingBar();
                                ResponseData.DataItem info = LoginSession.getInstance().getScanInfo();
                                String message =
                                        String.format(getString(R.string.psdk_use_account_login),
                                                info == null ? "" : info.id);

                                PassportFacade.getUiHandler().showMessage(host, message);
                                host.finish();
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                host.dismissLoadingBar();
                                handler.sendEmptyMessage(2);
                                showErrorAndReset(msg, code);
                            }

                            @Override
                            public void onCancel() {
                                host.dismissLoadingBar();
                                PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                            }
                        });
                    }
                });
    }

    /**
     * Retry count 2. Kicks the selected device with phone, code, the literal "1" and the SMS type
     * as a string. On success the device is also removed from the cached online list so
     * ACCOUNT_PROTECT is told not to reload; with no cached list it is told to refresh.
     */
    private void unbindOnlineDevice() {
        DeviceRequests.kickDevice(new PassportResultListener(){

            @Override
            public void onSuccess() {
                host.dismissLoadingBar();
                PassportPageUtils.hideSoftInput(host);
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_offline_device_success);
                DeviceStore.getInstance().setRetryCount(0);
                Bundle bundle = new Bundle();
                OnlineDeviceInfo devices = DeviceStore.getInstance().getOnlineDeviceInfo();
                if (devices != null) {
                    devices.deviceList.remove(DeviceStore.getInstance().getSelectedDevice());
                    bundle.putBoolean("isNeedRefreshData", false);
                } else {
                    bundle.putBoolean("isNeedRefreshData", true);
                }
                host.switchPageWithOption(PhoneAccountActivity.UiId.ACCOUNT_PROTECT.ordinal(),
                        true,
                        bundle);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!isAdded()) {
                    return ;
                }
                host.dismissLoadingBar();
                handler.sendEmptyMessage(2);
                showToastAndReset(msg, code);
            }

            @Override
            public void onCancel() {
                host.dismissLoadingBar();
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
            }
        }, DeviceStore.getInstance().getSelectedDevice(),
                phoneNumber,
                verifyCode,
                "1", String.valueOf(VerifyTypeMapper.mapActionType(pageActionVcode)));
    }

    /**
     * Retry count 3. Same request shape and success handling as unbindOnlineDevice, but works on
     * the cached protect-device list and returns to TRUST_DEVICE.
     */
    private void deleteTrustDevice() {
        DeviceRequests.deleteTrustDevice(new PassportResultListener(){
            @Override
            public void onSuccess() {
                host.dismissLoadingBar();
                PassportPageUtils.hideSoftInput(host);
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_delete_device_success);
                DeviceStore.getInstance().setRetryCount(0);
                Bundle bundle = new Bundle();
                OnlineDeviceInfo devices = DeviceStore.getInstance().getProtectDevices();
                if (devices != null) {
                    devices.deviceList.remove(DeviceStore.getInstance().getSelectedDevice());
                    bundle.putBoolean("isNeedRefreshData", false);
                } else {
                    bundle.putBoolean("isNeedRefreshData", true);
                }
                host.switchPageWithOption(PhoneAccountActivity.UiId.TRUST_DEVICE.ordinal(),
                        true,
                        bundle);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!isAdded()) {
                    return ;
                }
                host.dismissLoadingBar();
                handler.sendEmptyMessage(2);
                showToastAndReset(msg, code);
            }

            @Override
            public void onCancel() {
                host.dismissLoadingBar();
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
            }
        }, DeviceStore.getInstance().getSelectedDevice(),
                phoneNumber,
                verifyCode,
                "1", String.valueOf(VerifyTypeMapper.mapActionType(pageActionVcode)));
    }

    /**
     * Replaces this page with the account logout page, flagged as coming from a second inspect and
     * carrying the action that led here.
     */
    private void openSecondInspect(int page_action) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("from_second_inspect", true);
        arguments.putInt("from_second_inspect_action", page_action);

        host.switchPageWithOption(PhoneAccountActivity.UiId.ACCOUNT_LOGOUT_PAGE.ordinal(),
                true,
                arguments);
    }

    /**
     * Inspect mode checks the login state with the code alone; otherwise the code is verified
     * against phone, area and SMS type. Success posts message 2 and continues to onVerifySuccess
     * with the current action, leaving the loading bar up.
     */
    private void requestVerifyCode() {
        PassportResultListener listener = new PassportResultListener() {
            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return ;
                }
                handler.sendEmptyMessage(2);

                PassportFacade.getUiHandler().showToast(host, R.string.psdk_phone_my_account_vcode_success);
                onVerifySuccess(pageActionVcode);
            }

            @Override
            public void onFailure(String code, String msg) {
                if (!isAdded()) {
                    return ;
                }

                host.dismissLoadingBar();
                LoginPingback.sendPsprtPingback(getStatisticsPage(), code);
                handler.sendEmptyMessage(2);
                showErrorAndReset(msg, code);
            }

            @Override
            public void onCancel() {
                if (!isAdded()) {
                    return ;
                }

                host.dismissLoadingBar();
                LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
                handler.sendEmptyMessage(2);
                showToastAndReset(getString(R.string.psdk_tips_network_fail_and_try), null);
            }

        };

        if (inspectFlag) {
            PassportFacade.checkLoginState(verifyCode, listener);
        } else {
            LoginFlowManager.getInstance().verifySmsCode(phoneNumber, verifyCode, areaCode, getSmsType(), listener);
        }
    }

    /**
     * Action 9 only. The DeviceStore retry count picks the request: 1 and 5 set the device, ending
     * on ACCOUNT_PROTECT or TRUST_DEVICE, 2 kicks an online device, 3 deletes a trusted one, 4
     * binds the scanned account, and any other count, such as 0, verifies the code normally.
     */
    private void requestVerifyByType() {
        int type = DeviceStore.getInstance().getRetryCount();
        if (type == 1) {
            handleTrustDevice(false);
        } else if (type == 5) {
            handleTrustDevice(true);
        } else if (type == 2) {
            unbindOnlineDevice();
        } else if (type == 3) {
            deleteTrustDevice();
        } else if (type == 4) {
            switchAccountLogin();
        } else {
            requestVerifyCode();
        }
    }

    /**
     * Opens CHANGE_PHONE in inspect mode with action 7, without passing the phone or area.
     */
    private void openChangePhone() {
        Bundle arguments = new Bundle();
        arguments.putBoolean("KEY_INSPECT_FLAG", true);
        arguments.putInt("page_action_vcode", 7);
        host.switchPageWithData(PhoneAccountActivity.UiId.CHANGE_PHONE.ordinal(), arguments);
    }

    /**
     * Used only when there is no saved state. If host data is not a Bundle every field keeps its
     * default, so pageActionVcode stays 0. A missing action also reads as 0 and missing phone and
     * area read as empty strings, while areaName and hiddenPhoneNum may be null.
     */
    private void readArguments() {
        Object data = host.getData();
        if (data != null && data instanceof Bundle) {
            Bundle arguments = (Bundle) data;
            phoneNumber = arguments.getString("phoneNumber", "");
            areaCode = arguments.getString("areaCode", "");
            areaName = arguments.getString("areaName");
            hiddenPhoneNum = arguments.getString("psdk_hidden_phoneNum");
            inspectFlag = arguments.getBoolean("KEY_INSPECT_FLAG", false);
            isBaseLine = arguments.getBoolean("isBaseLine", false);
            isMdeviceChangePhone = arguments.getBoolean("isMdeviceChangePhone", false);
            pageActionVcode = arguments.getInt("page_action_vcode");
            fromSecondInspect = arguments.getBoolean("from_second_inspect");
        }
    }

    private void openOnlineService() {
        LoginPingback.sendSeatPingback("psprt_help", getStatisticsPage());
        PassportFacade.getNetworkModule().startOnlineServiceActivity(host);
    }

    /**
     * Actions 2 and 7. Outside inspect mode it binds the phone; in inspect mode a second inspect
     * re-verifies the number, otherwise the loading bar closes and action 7 opens the change-phone
     * page, action 2 the bind page.
     */
    private void handleInspectFlow() {
        if (inspectFlag) {
            if (fromSecondInspect) {
                PassportFlowUtil.verifyPhoneNumber(host, hiddenPhoneNum, phoneNumber, areaCode, pageActionVcode, false, getStatisticsPage());
            } else {
                host.dismissLoadingBar();
                if (pageActionVcode == 7) {
                    openChangePhone();
                } else if (pageActionVcode == 2) {
                    openBindPhone();
                }
            }
        } else {
            bindPhone(false);
        }
    }

    /**
     * Pushes BIND_PHONE_NUMBER with switchPage rather than switchPageWithOption, passing action 2
     * and the inspect flag.
     */
    private void openBindPhone() {
        Bundle arguments = new Bundle();
        arguments.putInt("page_action_vcode",  2);
        arguments.putBoolean("KEY_INSPECT_FLAG", true);
        host.switchPage(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal(), arguments);
    }

    /**
     * Action 9 after a normal verify. Success continues with the token verify on the same request
     * object; failure code G00000 moves to page 6000 as a second inspect, another non-empty code
     * shows its message and finishes the host on dismiss, and an empty code is treated as a
     * network failure.
     */
    private void verifyAccount() {
        final VerifyRequest request = new VerifyRequest();

        request.verifyPhoneAsyncWithPrefix(areaCode, phoneNumber, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                // 验证成功的一个动作
                request.verifyWithToken(host, areaCode, phoneNumber);
            }

            @Override
            public void onFailure(String code, String error) {
                host.dismissLoadingBar();

                if ("G00000".equals(code)) {
                    jumpToSecondInspectPage();
                } else {
                    if (!TextUtils.isEmpty(code)) {
                        DialogHelper.showDialog(host, error, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                host.finish();
                            }
                        });
                    } else {
                        PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                    }
                }
            }
        });
    }

    /**
     * Read from arguments or saved state; in handleInspectFlow it sends inspect-mode actions 2 and
     * 7 to number re-verification instead of the change or bind pages.
     */
    private boolean fromSecondInspect;

    private void jumpToSecondInspectPage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_second_inspect", true);
        bundle.putString("areaCode", areaCode);
        bundle.putString("phoneNumber", phoneNumber);
        host.jumpToPageId(6000, true, true, bundle);
    }

    /**
     * When phone login is enabled a transition action is sent; otherwise online service is opened
     * with the host as context.
     */
    private void openAppeal() {
        LoginPingback.sendSeatPingback("psprt_appeal", getStatisticsPage());
        Context context = host;
        if (PassportPageUtils.isPhoneLoginEnabled()) {
            PassportPageUtils.sendTransitionAction();
        } else {
            PassportFacade.getNetworkModule().startOnlineServiceActivity(context);
        }
    }

    /**
     * The pingback is sent before the isAdded check, so it fires even when no tip can be shown.
     * Actions 2 to 5 get a dialog with a cancel button; other actions get a toast, the
     * registration tip for action 1 and the limit tip for the rest.
     */
    private void showSmsDelayTips() {
        LoginPingback.sendSeatPingback("psprt_smsdelay", getStatisticsPage());
        if (!isAdded()) {
            return ;
        }

        if (isOverSmsLimit()) {
            DialogHelper.showDialog(host, getString(R.string.psdk_sms_over_reg_tips),
                    getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginPingback.sendSeatPingback("sxdx_ydwt_qx", "sxdx_ydwt");

                        }
                    });
        } else {
            PassportFacade.getUiHandler().showToast(host,
                    pageActionVcode == 1 ? R.string.psdk_sms_over_reg_tips : R.string.psdk_sms_over_limit_tips);
        }
    }

    private String getPhoneDisplay() {
        return DisplayFormatter.formatPhone(areaCode, phoneNumber);
    }

    @Override
    public void onCountdown(int remaining) {
        // The resend button stays disabled and shows the seconds left until onCountdownFinished restores
        // it.
        viewHolder.verifyCodeText.setText(host.getString(R.string.psdk_bind_phone_number_remain_counter, remaining));
        viewHolder.verifyCodeText.setEnabled(false);
    }

    /**
     * Raises the keyboard on the view that was clicked.
     */
    @Override
    public void onOtherWayClick(View view) {
        PassportPageUtils.showSoftInput(view, host);
    }

    public void setCode(String code) {
        viewHolder.setCode(code);
    }

    /**
     * Public route into showErrorAndReset; code is reported in the pingback when the dialog's OK
     * is tapped.
     */
    public void showVerifyError(String message, String code) {
        showErrorAndReset(message, code);
    }

    /**
     * Drops remainingCode and marks every line view enabled and selected at once, but empties the
     * blocks only when OK is tapped: focus returns to the first block, all blocks are cleared,
     * clearing is set and clearTask is posted on clearHandler 650 ms later. A null pingbackKey
     * skips the pingback.
     */
    public void showErrorAndReset(String message, final String pingbackKey) {
        viewHolder.remainingCode = null;
        for (View line : viewHolder.lineViews) {
            line.setEnabled(true);
            line.setSelected(true);
        }

        DialogHelper.showDialog(host, message, host.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pingbackKey != null) {
                    LoginPingback.sendPsprtPingback(getStatisticsPage(), pingbackKey, "1/1");
                }
                viewHolder.currentIndex = 0;
                EditText currentBlock = viewHolder.getCurrentBlock();
                currentBlock.requestFocus();

                for (TextView block : viewHolder.blockInputs) {
                    block.setText(null);
                }

                viewHolder.clearing = true;
                viewHolder.clearHandler.postDelayed(viewHolder.clearTask, 650);
            }
        });
    }

    /**
     * The first back press shows a stay-or-leave dialog and consumes the key; choosing to leave
     * sets backCancelled and dispatches back again, which now returns false. Exceptions from that
     * dispatch are only logged. A detached fragment consumes the key without a dialog.
     */
    @Override
    public boolean onPageKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginPingback.sendSeatPingback("psprt_back", getStatisticsPage());
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !backCancelled) {
            if (!isAdded()) {
                return true;
            }
            DialogHelper.showDialog(host, host.getString(R.string.psdk_get_verify_code_back_tip),
                    getString(R.string.psdk_no_wait), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginPingback.sendSeatPingback("psprt_cncl", getStatisticsPage());
                            backCancelled = true;
                            try {
                                host.dispatchBack();
                            } catch (Exception e) {
                                PassportLog.logFormatted("PhoneVerifyCodeUI", "sendBackKey:%s", e.getMessage());
                            }
                        }
                    }, getString(R.string.psdk_wait_again), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginPingback.sendSeatPingback("psprt_ok", getStatisticsPage());
                        }
                    });
            return true;
        }
        return false;
    }

    @Override
    public void onCountdownFinished() {
        // Puts back the get-code label and re-enables the text that onCountdown disabled.
        viewHolder.verifyCodeText.setText(R.string.psdk_bind_phone_number_get_verify_code);
        viewHolder.verifyCodeText.setEnabled(true);
    }

    /**
     * Same reset as showErrorAndReset, but applied at once after a plain message instead of
     * waiting for a dialog; a null bzCode skips the pingback.
     */
    public void showToastAndReset(String message, String bzCode) {
        viewHolder.remainingCode = null;
        for (View line : viewHolder.lineViews) {
            line.setEnabled(true);
            line.setSelected(true);
        }
        PassportFacade.getUiHandler().showMessage(host, message);

        if (bzCode != null) {
            LoginPingback.sendPsprtPingback(getStatisticsPage(), bzCode, "1/1");
        }

        viewHolder.currentIndex = 0;
        EditText currentBlock = viewHolder.getCurrentBlock();
        currentBlock.requestFocus();

        for (TextView block : viewHolder.blockInputs) {
            block.setText(null);
        }

        viewHolder.clearing = true;
        viewHolder.clearHandler.postDelayed(viewHolder.clearTask, 650);
    }

    /**
     * Submit entry: clears remainingCode, raises the loading bar, joins the block texts in order
     * into verifyCode and dispatches through onPageAction. The loading bar stays up until the
     * chosen request's callback closes it.
     */
    @Override
    public void onAvatarReady() {
        viewHolder.remainingCode = null;
        LoginPingback.sendSeatPingback("iv_sent", getStatisticsPage());
        host.showLoginLoadingBar(host.getString(R.string.psdk_loading_wait));

        // Starts from an empty string so the join never keeps the previous code; blocks holding 1,
        // 2, 3 and 4 give 1234.
        verifyCode = "";
        for (EditText input : viewHolder.blockInputs) {
            verifyCode = verifyCode + input.getText().toString();
        }

        onPageAction(pageActionVcode);
    }

    /**
     * Sends the iv_resent pingback and then resendVerifyCode; it tears nothing down.
     */
    @Override
    public void onDestroyView2() {
        LoginPingback.sendSeatPingback("iv_resent", getStatisticsPage());
        resendVerifyCode();
    }

    /**
     * Receives the code typed into the VcodeDialog and resends the SMS with it, reporting to
     * smsCallback; a further onMessage puts its text on the same dialog.
     */
    @Override
    public void onCodeComplete(String code) {
        host.showLoginLoadingBar(host.getString(R.string.psdk_loading_wait));
        handler.sendEmptyMessage(1);
        LoginFlowManager.getInstance().sendPhoneCodeFull(getSmsType(), phoneNumber, areaCode, code, null, smsCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_verify_code;
    }

    @Override
    protected String attachHost() {
        return "PhoneVerifyCodeUI";
    }

    /**
     * Pingback page name by action: 5, 4, 1, 3 and 8 have fixed names; 9 checks the session flags
     * in order, privacy checked first, so both flags true gives ol_verification_sms; every other
     * action, including 0, reports bn_input_verification.
     */
    @Override
    protected String getStatisticsPage() {
        if (pageActionVcode == 5) {
            return "resl_input_verification";
        } else if (pageActionVcode == 4) {
            return "sl_input_verification";
        } else if (pageActionVcode == 1) {
            return "input_verification";
        } else if (pageActionVcode == 3) {
            return "xsb_sryzm";
        } else if (pageActionVcode == 9) {
            if (LoginSession.getInstance().isPrivacyChecked()) {
                return "ol_verification_sms";
            } else if (LoginSession.getInstance().isSmsLoginAllowed()) {
                return "al_verification_sms";
            } else {
                return "input_verification_phone";
            }
        } else if (pageActionVcode == 8) {
            return "al_findpwd_input_verification";
        }
        return "bn_input_verification";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with OK binds the new phone using the token extra; code 1 with any other
        // result returns to UNDERLOGIN with a failure toast; code 2 with OK resends with the token
        // through smsCallback. Any other combination is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            bindNewPhone(data == null ? null : data.getStringExtra("token"));
        } else if (requestCode == 1) {
            host.navigateTo(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
            PassportFacade.getUiHandler().showToast(host, R.string.psdk_account_changephone_setfail);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            host.showLoginLoadingBar(host.getString(R.string.psdk_loading_wait));
            handler.sendEmptyMessage(1);
            String data2 = data == null ? null : data.getStringExtra("token");
            LoginFlowManager.getInstance().sendPhoneCodeWithSuffix(getSmsType(), phoneNumber, areaCode, data2, smsCallback);
        }
    }

    /**
     * Unregisters the keyboard listener from initViews so it stops calling into a destroyed view,
     * and drops pending message 1; message 2 stays queued.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KeyboardHelper.unregisterKeyboardListener(host, layoutListener);
        handler.removeMessages(1);
    }

    /**
     * Saves the nine fields that onViewCreated restores; verifyCode, the dialogs and the block
     * contents are not kept.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putString("areaName", areaName);
        outState.putBoolean("isBaseLine", isBaseLine);
        outState.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone);
        outState.putInt("page_action_vcode", pageActionVcode);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putBoolean("from_second_inspect", fromSecondInspect);
        outState.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
    }

    /**
     * view must be set before initViews, and initViews must run before showPhoneInfo and
     * scheduleLayoutRefresh because both use the view holder. Saved state wins over host data,
     * which is read only on first creation.
     */
    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        view = contentView;

        if (savedInstanceState == null) {
            readArguments();
        } else {
            // Restored without defaults, so a missing key gives null strings, false flags and
            // action 0.
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
            areaName = savedInstanceState.getString("areaName");
            isBaseLine = savedInstanceState.getBoolean("isBaseLine");
            isMdeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            pageActionVcode = savedInstanceState.getInt("page_action_vcode");
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            fromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
            hiddenPhoneNum = savedInstanceState.getString("psdk_hidden_phoneNum");
        }

        initViews();
        showPhoneInfo(savedInstanceState);
        scheduleLayoutRefresh();
        exitPage();
    }

}
