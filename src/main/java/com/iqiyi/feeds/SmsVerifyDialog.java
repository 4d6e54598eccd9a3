/*
 * Runs the bottom-sheet step where a user types an SMS verification code for a phone number, then
 * sends the typed code to one of several flows picked by the integer page action in the arguments.
 * onCreateDialog reads the arguments, builds the view holder and shows the formatted number. The
 * send callback, the countdown callbacks and the submit paths all report back through the shared
 * view holder, the loading dialog and the countdown handler. A send can detour through a captcha
 * page, whose result triggers a resend with a token. Each asynchronous callback checks isAdded
 * before touching views, so a late response after the dialog is removed does no UI work.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * The countdown handler is built with this dialog as its listener, so onCountdown and
 * onCountdownFinished drive the resend text.
 */
public class SmsVerifyDialog extends LiteDialogFragment
    implements OtherWayListener, ReceiveSmsHandler.CountdownListener {

    /**
     * Picks the flow. 9 gives the page name ol_verification_sms and adds a phone-bind check after
     * success. 1, 4 and 5 submit through sendRequest, and 13 and 14 go to the finger helpers.
     * Values 2 to 5 also decide what a refused send offers, and any other value uses
     * submitVerifyCode.
     */
    private int pageAction;
    private String phoneNumber;
    /**
     * Starts as empty so formatting and requests get a non-null value before the arguments are
     * read.
     */
    private String areaCode = "";
    private String verifyCode;
    private LoadingProgressDialog loadingDialog;
    private SmsCodeViewHolder viewHolder;
    private View rootView = null;
    /**
     * Captcha token, set only from the result of request 1505 and sent with the resend that
     * follows it.
     */
    private String token;
    /**
     * When true, the default submit path checks the code with checkLoginState instead of logging
     * in by phone.
     */
    private boolean inspectFlag;
    /**
     * Message 1 is sent whenever a send starts and is removed in onDestroyView; message 2 is sent
     * after each send or verify response.
     */
    private ReceiveSmsHandler handler = new ReceiveSmsHandler(this);
    /**
     * Receives the outcome of a code send started by setCoverPlayer; each branch that runs past
     * isAdded hides the loading dialog that setCoverPlayer opened.
     */
    private SendCodeCallback verifyCallback = new SendCodeCallback() {

        @Override
        public void onStart() {
            if (!isAdded()) {
                return;
            }
            hideLoading();
            PassportFacade.getToastHelper().showToast(hostActivity, org.velreren.android.video.ui.account.R.string.psdk_phone_email_register_vcodesuccess);
            viewHolder.currentIndex = 0;
            onOtherWayClick(viewHolder.getCurrentBlock());

            for (TextView tv : viewHolder.blockInputs) {
                tv.setText(null);
            }
        }

        @Override
        public void onMessage(String msg) {
            if (!isAdded()) {
                return;
            }
            hideLoading();
            PassportFacade.getToastHelper().showToast(hostActivity, msg);
        }

        @Override
        public void onResult(String code, String msg) {
            // The pingback carries the error code and runs before the isAdded check, so it is
            // recorded even after the dialog is gone.
            PingbackHelper.sendPingback(getPageName(), new String[] { code });
            if (!isAdded()) {
                return;
            }
            hideLoading();
            handler.sendEmptyMessage(2);
            PassportFacade.getToastHelper().showToast(hostActivity, msg);
        }

        @Override
        public void onPause() {
            if (!isAdded()) {
                return;
            }
            PingbackHelper.sendPingback("psprt_timeout", SmsVerifyDialog.this.getPageName());
            hideLoading();
            handler.sendEmptyMessage(2);
            PassportFacade.getToastHelper().showToast(hostActivity, org.velreren.android.video.ui.account.R.string.psdk_net_err);

        }

        @Override
        public void onResume() {
            if (!isAdded()) {
                return;
            }
            hideLoading();
            if (isOverLimit()) {
                hideKeyboard(viewHolder.getCurrentBlock());
                DialogHelper.showConfirmDialog(hostActivity,
                    getString(org.velreren.android.video.ui.account.R.string.psdk_sms_over_limit_tips),
                    getString(org.velreren.android.video.ui.account.R.string.psdk_btn_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    },
                    getString(org.velreren.android.video.ui.account.R.string.psdk_sms_btn_use_up), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoginSession.getInstance().setPrivacyChecked(false);
                            Intent intent = new Intent();
                            intent.setClass(hostActivity, PhoneAccountActivity.class);
                            intent.putExtra("actionid", 26);
                            intent.putExtra("phoneNumber", phoneNumber);
                            intent.putExtra("areaCode", areaCode);
                            intent.putExtra("page_action_vcode", getDialogType());
                            hostActivity.startActivity(intent);
                            hostActivity.finish();
                        }
                    });
            } else {
                PassportFacade.getToastHelper().showToast(hostActivity,
                    org.velreren.android.video.ui.account.R.string.psdk_sms_over_limit_tips);
            }
        }

        @Override
        public void onStop() {
            if (!isAdded()) {
                return;
            }
            hideLoading();
            PassportPageUtils.startCaptchaPage(hostActivity, SmsVerifyDialog.this, 1505);
        }
    };

    /**
     * Static entry point; args should carry phoneNumber, areaCode, page_action_vcode and
     * KEY_INSPECT_FLAG, the keys readArguments reads.
     */
    public static void showVerifyDialog(FragmentManager fm, String tag, Bundle args) {
        SmsVerifyDialog dialog = new SmsVerifyDialog();
        dialog.setArguments(args);
        dialog.show(fm, tag);
    }


    /**
     * Missing string keys fall back to empty, and a missing int or boolean to 0 or false. So
     * pageAction 0 takes the default submit path in onAvatarReady.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            phoneNumber = arguments.getString("phoneNumber", "");
            areaCode = arguments.getString("areaCode", "");
            pageAction = arguments.getInt("page_action_vcode");
            inspectFlag = arguments.getBoolean("KEY_INSPECT_FLAG");
        }

    }

    /**
     * Saved state is used only when the arguments left the phone number empty. It must run after
     * initViews because it writes into the view holder.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(phoneNumber) && savedInstanceState != null) {
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        }

        viewHolder.smsPhoneText.setText(formatPhoneNumber());

        // Sends message 1, as setCoverPlayer does, on every dialog creation.
        handler.sendEmptyMessage(1);

        viewHolder.remainingCode = null;

    }

    /**
     * Order matters. rootView must exist before initViews builds the holder from it. readArguments
     * must run before restoreState, so that saved state only fills a phone number the arguments
     * lacked.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootView = View.inflate(hostActivity, org.velreren.android.video.ui.account.R.layout.psdk_lite_verify_sms, null);
        readArguments();
        initViews();
        restoreState(savedInstanceState);

        ThemeHelper.applyTheme(hostActivity);

        PingbackHelper.sendPingback(getPageName());

        return createBottomDialog(rootView);
    }

    private void initViews() {

        viewHolder = new SmsCodeViewHolder(rootView, this);

        // Back always navigates: it finishes the host in standalone lite mode and otherwise
        // returns to the SMS login dialog. onCloseRequested, by contrast, first hides a visible
        // keyboard.
        rootView.findViewById(org.velreren.android.video.ui.account.R.id.iv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PingbackHelper.sendPingback("psprt_back", getPageName());
                if (PassportFacade.isStandaloneLite()) {
                    finishHostActivity();
                } else {
                    SmsLoginDialog.show4(hostActivity);
                }
            }
        });
        rootView.findViewById(org.velreren.android.video.ui.account.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingbackHelper.sendPingback("psprt_close", getPageName());
                hideKeyboard(viewHolder.getCurrentBlock());
                // Finishes the whole host activity, not only this dialog.
                hostActivity.finish();
            }
        });
    }

    /**
     * Resends the code. true uses the captcha token from onActivityResult and false uses a plain
     * send. Both report to verifyCallback, which hides the loading shown here.
     */
    private void setCoverPlayer(boolean isCaptchaShow) {
        showLoading();

        PingbackHelper.sendPingback("iv_resent", getPageName());

        handler.sendEmptyMessage(1);
        if (isCaptchaShow) {
            LoginFlowManager.getInstance().sendPhoneCodeWithSuffix(getDialogHeight(), phoneNumber, areaCode, token, verifyCallback);
        } else {
            LoginFlowManager.getInstance().sendPhoneCode(getDialogHeight(), phoneNumber, areaCode, verifyCallback);
        }

    }

    @Override
    public void onDestroyView2() {
        // Triggers a plain resend without a token.
        setCoverPlayer(false);
    }

    @Override
    protected int getDialogType() {
        return pageAction;
    }

    @Override
    protected void onCloseRequested() {
        PingbackHelper.sendPingback("psprt_back", getPageName());
        // While the keyboard is visible, a close request only hides it; a later request then
        // navigates like the back button.
        if (softKeyboardVisible) {
            hideKeyboard(viewHolder.getCurrentBlock());
        } else {
            if (PassportFacade.isStandaloneLite()) {
                finishHostActivity();
            } else {
                SmsLoginDialog.show4(hostActivity);
            }
        }
    }

    private String formatPhoneNumber() {
        return DisplayFormatter.formatPhone(areaCode, phoneNumber);
    }

    /**
     * Runs only after a successful verify with pageAction 9. When the bind check fails with a
     * server code, its message appears in a tip dialog. A null or empty code gets the generic
     * network toast instead.
     */
    private void verifyPhoneBind() {
        final VerifyRequest verifyRequest = new VerifyRequest();
        verifyRequest.verifyPhoneAsyncWithPrefix(areaCode, phoneNumber, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                verifyRequest.verifyWithToken(hostActivity, areaCode, phoneNumber);
            }

            @Override
            public void onFailure(String code, String msg) {
                hostActivity.dismissLoadingBar();
                if (!TextUtils.isEmpty(code)) {
                    DialogHelper.showTipDialog(hostActivity, msg, null);
                }
                else {
                    PassportFacade.getToastHelper().showToast(hostActivity, org.velreren.android.video.ui.account.R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    @Override
    public void onCountdown(int currentCount) {
        // While the countdown runs, the resend text stays disabled and shows the remaining count;
        // onCountdownFinished enables it again.
        viewHolder.verifyCodeText.setText(hostActivity.getString(org.velreren.android.video.ui.account.R.string.psdk_bind_phone_number_remain_counter, currentCount));
        viewHolder.verifyCodeText.setEnabled(false);
    }

    @Override
    public void onCountdownFinished() {
        viewHolder.verifyCodeText.setText(org.velreren.android.video.ui.account.R.string.psdk_bind_phone_number_get_verify_code);
        viewHolder.verifyCodeText.setEnabled(true);
    }

    @Override
    public void onOtherWayClick(View view) {
        super.onOtherWayClick(view);
    }

    private String getPageName() {
        if (pageAction == 9) {
            return "ol_verification_sms";
        }
        return "sl_input_verification";
    }

    public void setCodeText(String code) {
        viewHolder.setCode(code);
    }


    /**
     * Default submit path. inspectFlag picks checkLoginState with the code alone; otherwise it
     * logs in by phone with the area code, code and number.
     */
    private void submitVerifyCode() {
        VerifyCallback callback = new VerifyCallback() {
            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                handler.sendEmptyMessage(2);
                PassportFacade.getToastHelper().showToast(
                    hostActivity,
                    org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_vcode_success);
                if (pageAction == 9) {
                    verifyPhoneBind();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                PingbackHelper.sendPingback(getPageName(), new String[]{code});
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                handler.sendEmptyMessage(2);
                onVerifyFailed(msg, code);
            }

            @Override
            public void onCancel() {
                if (!isAdded()) {
                    return;
                }
                PingbackHelper.sendPingback("psprt_timeout", getPageName());
                hideLoading();
                handler.sendEmptyMessage(2);
                onVerifyFailed(SmsVerifyDialog.this.getString(org.velreren.android.video.ui.account.R.string.psdk_net_err), null);
            }
        };
        if (this.inspectFlag) {
            PassportFacade.checkLoginState(verifyCode, callback);
        } else {
            LoginFlowManager.getInstance()
                .loginByPhone(areaCode, verifyCode, phoneNumber, getDialogHeight(), callback);
        }
    }

    /**
     * Used for page actions 1, 4 and 5; each listener branch hides loading and sends message 2
     * except onCheckChanged, which continues into loginBySms.
     */
    private void submitSmsVerify() {
        PassportFacade.sendRequest(getDialogHeight(), areaCode, phoneNumber, verifyCode, new SelectionListener() {
            @Override
            public void onCancel() {
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                PingbackHelper.sendPingback("psprt_timeout", getPageName());
                handler.sendEmptyMessage(2);
                onVerifyFailed(SmsVerifyDialog.this.getString(org.velreren.android.video.ui.account.R.string.psdk_net_err), null);
            }

            @Override
            public void onSelect(String a) {
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                handler.sendEmptyMessage(2);
                // For replies starting with P00182 or P00180, only the text after the first '#' is
                // shown. P00180#Too many gives index 6 and shows "Too many". With no '#', indexOf
                // returns -1 and substring(0) shows the whole string.
                if (!TextUtils.isEmpty(a) && (a.startsWith("P00182") || a.startsWith("P00180"))) {
                    int index = a.indexOf('#');
                    DialogHelper.showErrorDialog(hostActivity, a.substring(index + 1), null);
                } else {
                    onVerifyFailed(a, null);
                }
            }

            @Override
            public void onCheckChanged(String token, boolean isUserNotLogin) {
                // The returned token is checked by loginBySms, and isUserNotLogin decides whether
                // registration-success handling runs.
                loginBySms(token, isUserNotLogin);
            }

            @Override
            public void onDismiss(String msg) {
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                handler.sendEmptyMessage(2);
                DialogHelper.showMessageDialog(hostActivity, msg, getPageName());
            }
        });
    }

    private void loginBySms(final String authCookie, final boolean showRegSuccess) {
        PassportFacade.verifyAuthCookie(authCookie,  new VerifyCallback() {
            @Override
            public void onSuccess() {
                // The pingback and last-login record run before the isAdded check, so a finished
                // login is noted even when the dialog is gone.
                PingbackHelper.sendPingback("mbasmslgnok");
                LoginConfig.setLastLoginWay("LoginBySMSUI");

                // 如果 fragment 已经被移除，就不更新 ui 操作了。
                if(!isAdded()) return ;

                hideKeyboard(viewHolder.getCurrentBlock());
                hideLoading();
                if(showRegSuccess) {
                    // For a new registration, when avatars are enabled and either config asks for
                    // it, the dialog closes and profile editing opens. This skips both the toast
                    // and the account page.
                    if(AvatarFileUtils.isEnabled() && (PassportFacade.getUiConfig().isEditInfoAfterRegisterEnabled() || PassportFacade.getClient().sdkLogin().isEditInfoAfterRegister())){
                        dismiss();
                        SelfInfoShowHelper.enterSelfInfoEdit(hostActivity);
                        return;
                    }

                    PassportFacade.getToastHelper().showToast(hostActivity,
                        getString(org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_reg_success));
                }
                openAccountPage();
            }

            @Override
            public void onFailure(String code, String msg) {
                PingbackHelper.sendPingback(getPageName(), new String[]{code});

                if (!isAdded()) {
                    return;
                }

                hideLoading();
                handler.sendEmptyMessage(2);
                onVerifyFailed(msg, code);
            }

            @Override
            public void onCancel() {
                if (!isAdded()) {
                    return;
                }

                PingbackHelper.sendPingback("psprt_timeout", getPageName());
                hideLoading();
                handler.sendEmptyMessage(2);
                onVerifyFailed(SmsVerifyDialog.this
                    .getString(org.velreren.android.video.ui.account.R.string.psdk_net_err), null);
            }
        });

    }

    private void openAccountPage() {
        // After login the next step is the finger registration guide from LoginHelper.
        LoginHelper.guideFingerRegister(hostActivity);
    }

    public void onVerifyFailed(String msg, String code) {
        // Resets entry after a failed check. Every line view is enabled and selected, the boxes
        // are cleared and focus returns to box one. clearTask is posted 850 ms later with clearing
        // already set.
        viewHolder.remainingCode = null;

        for (View v : viewHolder.lineViews) {
            v.setEnabled(true);
            v.setSelected(true);
        }

        PassportFacade.getToastHelper().showToast(hostActivity, msg);
        viewHolder.currentIndex = 0;
        viewHolder.getCurrentBlock().requestFocus();
        for (TextView tv : viewHolder.blockInputs) {
            tv.setText(null);
        }
        viewHolder.clearing = true;
        viewHolder.clearHandler.postDelayed(viewHolder.clearTask, 850);
    }

    private boolean isOverLimit() {
        // Decides whether a refused send offers the account-page choice instead of a plain toast.
        return pageAction == 4
            || pageAction == 5
            || pageAction == 3
            || pageAction == 2;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The token is null when no data came back, yet the resend still
        // takes the token path.
        if (requestCode == 1505 && resultCode == Activity.RESULT_OK) {
            token = data != null ? data.getStringExtra("token") : null;
            setCoverPlayer(true);
        }
    }

    @Override
    protected void showLoading() {
        String message = hostActivity.getString(org.velreren.android.video.ui.account.R.string.psdk_loading_wait);
        // Builds the loading dialog once and reuses it later. Any exception while building or
        // showing it is logged rather than thrown, so the request that follows still runs.
        try {
            if (loadingDialog == null) {
                loadingDialog = new LoadingProgressDialog(hostActivity);
                loadingDialog.getWindow().setGravity(Gravity.CENTER);
                loadingDialog.setMessage(message);
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setLoadingStyle(true);
            }
            if (!PassportSdkUtils.isEmpty(message)) {
                loadingDialog.setLoadingText(message);
            }
            loadingDialog.show();
        } catch (Exception e) {
            PassportLog.log("showLoading", e.toString());
        }
    }

    @Override
    protected void hideLoading() {
        // No-op when the loading dialog was never created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the handler from delivering a pending message 1 after the views are gone.
        handler.removeMessages(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume passes the current block to onOtherWayClick, as a successful send also does.
        onOtherWayClick(viewHolder.getCurrentBlock());
    }

    @Override
    public void onAvatarReady() {
        PingbackHelper.sendPingback("iv_sent", getPageName());
        viewHolder.remainingCode = null;
        showLoading();
        // Reset before joining, so digits from an earlier attempt are not kept.
        verifyCode = "";
        for (EditText tv : viewHolder.blockInputs) {
            // Joins the block texts in order: blocks 1, 2, 3, 4 give "1234", and an empty block
            // adds nothing.
            verifyCode += tv.getText().toString();
        }
        switch (pageAction) {
            case 1:
            case 4:
            case 5:
                submitSmsVerify();
                break;
            case 13:
                LoginHelper.setupFinger(hostActivity, verifyCode);
                break;
            case 14:
                // The flow's extra data is passed as the uid for this code.
                String uid = LoginFlowManager.getInstance().getExtraData();
                LoginHelper.sendVerifyCode(hostActivity, uid, verifyCode);
                break;
            default:
                submitVerifyCode();
                break;
        }
    }
}
