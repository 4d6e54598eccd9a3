/*
 * Page where the user types a code sent by email. Its arguments come from host data on first
 * creation and from saved state after recreation, under the same keys, and they decide both the
 * statistics page name and where the page goes after success. SmsCodeViewHolder owns the code
 * blocks. When they are filled, onAvatarReady joins them and submitVerifyCode checks the code
 * through PassportFacade, then branches on pageAction, inspectFlag and fromSecondInspect. Resends
 * go through sendEmailCode. The ReceiveSmsHandler is built with this page as its
 * CountdownListener, and the resend label is updated in onCountdown and onCountdownFinished.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

public class VerifyEmailCodeFragment extends BaseResnsFragment implements OtherWayListener, ReceiveSmsHandler.CountdownListener {
    /**
     * Receives message 1 when the email text is shown or a resend starts, and message 2 after a
     * request fails or is cancelled.
     */
    private ReceiveSmsHandler handler = new ReceiveSmsHandler(this);

    private SmsCodeViewHolder viewHolder;

    /**
     * Picks both the statistics page name and the success branch. It stays 0 when the host data is
     * not a Bundle.
     */
    private int pageAction;
    private String email;
    private String phoneNumber;
    private String areaCode;
    private String hiddenPhoneNum;
    /**
     * Rebuilt from the blocks on every submit and not saved with the instance state.
     */
    private String verifyCode;
    private boolean inspectFlag;
    /**
     * Only read for actions 2 and 7 with inspectFlag. When true, success goes to
     * PassportFlowUtil.verifyPhoneNumber instead of this page's own bind or change page.
     */
    private boolean fromSecondInspect;

    /**
     * Result of sendEmailCode. On success the blocks are emptied and the cursor goes back to the
     * first block, so a fresh code can be typed.
     */
    private PassportResultListener sendCodeCallback = new PassportResultListener() {
        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }

            host.dismissLoadingBar();

            PassportFacade.getToastModule().showToast(host, org.velreren.android.video.ui.account.R.string.psdk_phone_email_code_send_success);

            viewHolder.currentIndex = 0;
            for (TextView t : viewHolder.blockInputs) {
                t.setText(null);
            }

            PassportPageUtils.showSoftInput(viewHolder.getCurrentBlock(), host);
        }

        @Override
        public void onFailure(String errorCode, String errorMsg) {
            if (!isAdded()) {
                return;
            }

            host.dismissLoadingBar();

            LoginPingback.sendPsprtPingback(getStatisticsPage(), errorCode);
            handler.sendEmptyMessage(2);
            DialogHelper.showErrorCodeDialog(host, errorMsg, errorCode, getStatisticsPage());
        }

        @Override
        public void onCancel() {
            if (!isAdded()) {
                return;
            }

            host.dismissLoadingBar();

            handler.sendEmptyMessage(2);
            
            LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
            PassportFacade.getToastModule().showToast(host, org.velreren.android.video.ui.account.R.string.psdk_tips_network_fail_and_try);
        }
    };

    @Override
    protected int getLayoutId() {
        return org.velreren.android.video.ui.account.R.layout.psdk_verify_email_code;
    }

    @Override
    protected String attachHost() {
        return "PhoneVerifyEmailCodeUI";
    }

    @Override
    protected String getStatisticsPage() {
        return pageAction == 5 ?  "resl_input_verification" : (pageAction == 4 ? "sl_input_verification"
                : (pageAction == 1 ? "input_verification" : (pageAction == 3 ? "xsb_sryzm" : (pageAction == 9 ? (LoginSession.getInstance().isPrivacyChecked() ? "ol_verification_sms" : (LoginSession.getInstance().isSmsLoginAllowed() ? "al_verification_sms" : "input_verification_phone"))
                : (pageAction == 8 ? "al_findpwd_input_verification" : "bn_input_verification")))));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.view = view;

        // A fresh start reads everything from host data. On recreation every field is read back
        // from the saved state.
        if (savedInstanceState == null) {
            readArguments();
        } else {
            pageAction = savedInstanceState.getInt("page_action_vcode");
            email = savedInstanceState.getString("email");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            fromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
            hiddenPhoneNum = savedInstanceState.getString("psdk_hidden_phoneNum");
        }

        initView();

        showEmailSentText(savedInstanceState);
        showKeyboardDelayed();

        exitPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any queued message 1 from the handler once the views are gone.
        handler.removeMessages(1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putString("email", email);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putInt("page_action_vcode", pageAction);
        outState.putBoolean("from_second_inspect", fromSecondInspect);
        outState.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
    }

    private void initView() {
        viewHolder = new SmsCodeViewHolder(view, this);
    }

    /**
     * Sets the masked-email text, sends message 1 and clears the holder's remainingCode.
     */
    private void showEmailSentText(Bundle savedInstanceState) {
        viewHolder.smsPhoneText.setText(Html.fromHtml(buildEmailSentText()));
        handler.sendEmptyMessage(1);

        viewHolder.remainingCode = null;
    }

    /**
     * The email is masked before being put into the format string, and the result is rendered by
     * Html.fromHtml.
     */
    private String buildEmailSentText() {
        String maskedEmail = DisplayFormatter.maskEmail(email);
        return String.format(getString(org.velreren.android.video.ui.account.R.string.psdk_modify_pwd_emailsent_text2), maskedEmail);
    }

    @Override
    public void onCountdown(int second) {
        viewHolder.verifyCodeText.setText(host.getString(org.velreren.android.video.ui.account.R.string.psdk_modify_pwd_emailsent_retip, second));
        viewHolder.verifyCodeText.setEnabled(false);
    }

    @Override
    public void onCountdownFinished() {
        viewHolder.verifyCodeText.setText(org.velreren.android.video.ui.account.R.string.psdk_bind_phone_number_get_verify_code);
        viewHolder.verifyCodeText.setEnabled(true);
    }

    @Override
    public void onOtherWayClick(View v) {
        PassportPageUtils.showSoftInput(v, host);
    }

    /**
     * Every line view is marked enabled and selected at once. The blocks are emptied and focus
     * returns to the first block only when the user taps OK. A non-null statisticsSeat is sent as
     * a pingback with 1/1.
     */
    public void showRetryDialog(String text, final String statisticsSeat) {
        viewHolder.remainingCode = null;

        for (View e : viewHolder.lineViews) {
            e.setEnabled(true);
            e.setSelected(true);
        }

        DialogHelper.showSingleButtonDialog(host, text, host.getString(org.velreren.android.video.ui.account.R.string.psdk_btn_OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statisticsSeat != null) {
                    LoginPingback.sendPsprtPingback(getStatisticsPage(), statisticsSeat, "1/1");
                }

                viewHolder.currentIndex = 0;
                viewHolder.getCurrentBlock().requestFocus();
                for (TextView t : viewHolder.blockInputs) {
                    t.setText(null);
                }
                // Sets the clearing flag and posts the holder's clearTask on its clearHandler 650
                // ms later. onVerifySuccess does the same.
                viewHolder.clearing = true;
                viewHolder.clearHandler.postDelayed(viewHolder.clearTask, 650);
            }
        });
    }

    /**
     * Same reset as showRetryDialog, but it happens immediately and shows the text as a toast
     * rather than a dialog. submitVerifyCode's cancel branch calls it with a network-failure
     * message.
     */
    public void onVerifySuccess(String text, final String statisticsSeat) {
        viewHolder.remainingCode = null;

        for (View e : viewHolder.lineViews) {
            e.setEnabled(true);
            e.setSelected(true);
        }

        PassportFacade.getToastModule().showTextToast(host, text);

        if (statisticsSeat != null) {
            LoginPingback.sendPsprtPingback(getStatisticsPage(), statisticsSeat, "1/1");
        }

        viewHolder.currentIndex = 0;
        viewHolder.getCurrentBlock().requestFocus();
        for (TextView t : viewHolder.blockInputs) {
            t.setText(null);
        }
        viewHolder.clearing = true;
        viewHolder.clearHandler.postDelayed(viewHolder.clearTask, 650);
    }

    @Override
    public void onAvatarReady() {
        viewHolder.remainingCode = null;

        host.showLoginLoadingBar(host.getString(org.velreren.android.video.ui.account.R.string.psdk_loading_wait));

        verifyCode = "";
        for (EditText e : viewHolder.blockInputs) {
            verifyCode += e.getText().toString();
        }
        submitVerifyCode();
    }

    @Override
    public void onDestroyView2() {
        LoginPingback.sendSeatPingback("iv_resent", getStatisticsPage());
        sendEmailCode();
    }

    /**
     * Checks verifyCode through PassportFacade.checkLoginState. The loading bar shown by
     * onAvatarReady is dismissed on failure and on cancel, but on success only in some branches.
     */
    private void submitVerifyCode() {
        PassportResultListener listener = new PassportResultListener() {
            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return;
                }
                PassportPageUtils.hideSoftInput(host);
                handler.sendEmptyMessage(2);
                PassportFacade.getToastModule().showToast(host, org.velreren.android.video.ui.account.R.string.psdk_phone_my_account_vcode_success);

                // Only the page switches made by this class dismiss the loading bar first. The
                // other listed branches leave it shown. For any other pageAction the toast appears
                // and the loading bar is dismissed.
                if (pageAction == 8 || pageAction == 11) {
                    host.dismissLoadingBar();

                    openModifyPwdApply();
                } else if (pageAction == 6 && inspectFlag) {
                    PassportFlowUtil.checkPrimaryDevice(host, hiddenPhoneNum, pageAction, phoneNumber, areaCode, email, false, getStatisticsPage());
                } else if (pageAction == 2 && inspectFlag) {
                    if (!fromSecondInspect) {
                        host.dismissLoadingBar();

                        //跳转到绑定手机页面
                        openBindPhone();
                    } else {
                        PassportFlowUtil.verifyPhoneNumber(host, hiddenPhoneNum, phoneNumber, areaCode, pageAction, false, getStatisticsPage());
                    }
                } else if (pageAction == 7 && inspectFlag) {
                    if (!fromSecondInspect) {
                        host.dismissLoadingBar();

                        //跳转到更换手机号
                        openChangePhone();
                    } else {
                        PassportFlowUtil.verifyPhoneNumber(host, hiddenPhoneNum, phoneNumber, areaCode, pageAction, false, getStatisticsPage());
                    }
                } else if (pageAction == 15 || pageAction == 17 || pageAction == 16) {
                    PassportPageUtils.hideSoftInput(host);
                    openLogoutPage(pageAction);
                } else if (pageAction == 9) {
                    resendVerifyCode(areaCode, phoneNumber);
                } else {
                    host.dismissLoadingBar();
                }
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                if (!isAdded()) {
                    return;
                }

                host.dismissLoadingBar();

                LoginPingback.sendPsprtPingback(getStatisticsPage(), code);
                // A failure resets the blocks through showRetryDialog, with the error code as the
                // pingback seat.
                handler.sendEmptyMessage(2);
                showRetryDialog(errorMsg, code);
            }

            @Override
            public void onCancel() {
                if (!isAdded()) {
                    return;
                }

                host.dismissLoadingBar();

                LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
                handler.sendEmptyMessage(2);
                onVerifySuccess(getString(org.velreren.android.video.ui.account.R.string.psdk_tips_network_fail_and_try), null);
            }
        };

        PassportFacade.checkLoginState(verifyCode, listener);
    }

    /**
     * Sends fixed action 2 and the inspect flag, but no phone number.
     */
    private void openBindPhone() {
        Bundle bundle = new Bundle();
        bundle.putInt("page_action_vcode", 2);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);

        host.switchPage(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal(), bundle);
    }

    /**
     * Passes the current action, 8 or 11 from submitVerifyCode, together with the number and area
     * code.
     */
    private void openModifyPwdApply() {
        Bundle b = new Bundle();
        b.putBoolean("KEY_INSPECT_FLAG", true);
        b.putInt("page_action_vcode", pageAction);
        b.putString("phoneNumber", phoneNumber);
        b.putString("areaCode", areaCode);
        host.switchPageWithOption(PhoneAccountActivity.UiId.MODIFY_PWD_APPLY.ordinal(), true, b);
    }

    /**
     * Uses switchPageWithData with fixed action 7 and no number.
     */
    private void openChangePhone() {
        Bundle b = new Bundle();
        b.putBoolean("KEY_INSPECT_FLAG", true);
        b.putInt("page_action_vcode", 7);
        host.switchPageWithData(PhoneAccountActivity.UiId.CHANGE_PHONE.ordinal(), b);
    }

    private void openLogoutPage(int pageAction) {
        Bundle b = new Bundle();
        b.putBoolean("from_second_inspect", true);
        b.putInt("from_second_inspect_action", pageAction);
        host.switchPageWithOption(PhoneAccountActivity.UiId.ACCOUNT_LOGOUT_PAGE.ordinal(), true, b);
    }

    /**
     * Runs in two steps: verifyPhoneAsyncWithPrefix, then on success verifyWithToken on the same
     * request object. The loading bar stays up on success. On failure it is dismissed, and a
     * non-empty error shows msg in a dialog while an empty one gives a network toast.
     */
    private void resendVerifyCode(final String areaCode, final String loginPhone) {
        final VerifyRequest request = new VerifyRequest();
        request.verifyPhoneAsyncWithPrefix(areaCode, loginPhone, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                request.verifyWithToken(host, areaCode, loginPhone);
            }

            @Override
            public void onFailure(String error, String msg) {
                host.dismissLoadingBar();
                if (!TextUtils.isEmpty(error)) {
                    DialogHelper.showTipsDialog(host, msg, null);
                } else {
                    PassportFacade.getToastModule().showToast(host, org.velreren.android.video.ui.account.R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    private void sendEmailCode() {
        // The loading bar and message 1 go out before the request does.
        host.showLoginLoadingBar(host.getString(org.velreren.android.video.ui.account.R.string.psdk_loading_wait));
        handler.sendEmptyMessage(1);

        // The request uses the refresh token and secret held by LoginFlowManager. Its result arrives
        // in sendCodeCallback.
        String mobileToken = LoginFlowManager.getInstance().getRefreshToken();
        String code = LoginFlowManager.getInstance().getSecret();

        PassportFacade.requestLoginResult(mobileToken, code, sendCodeCallback);
    }

    /**
     * Only a Bundle from host.getData() is read. Anything else leaves every field at its default:
     * pageAction 0, null strings and false flags.
     */
    private void readArguments() {
        Object data = host.getData();
        if (data instanceof Bundle) {
            Bundle data1 = (Bundle) data;
            pageAction = data1.getInt("page_action_vcode");
            email = data1.getString("email");
            phoneNumber = data1.getString("phoneNumber");
            areaCode = data1.getString("areaCode");
            inspectFlag = data1.getBoolean("KEY_INSPECT_FLAG");
            fromSecondInspect = data1.getBoolean("from_second_inspect");
            hiddenPhoneNum = data1.getString("psdk_hidden_phoneNum");
        }
    }

    /**
     * Waits 100 ms after the page is set up before showing the keyboard on the current block.
     */
    private void showKeyboardDelayed() {
        viewHolder.getCurrentBlock().postDelayed(new Runnable() {
            @Override
            public void run() {
                PassportPageUtils.showSoftInput(viewHolder.getCurrentBlock(), host);
            }
        }, 100);
    }
}
