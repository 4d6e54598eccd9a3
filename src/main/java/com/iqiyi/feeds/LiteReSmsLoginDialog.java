/*
 * Re-login dialog that sends an SMS code to the number last used. fillPhoneInfo picks a
 * finger-login phone number or the stored user's number. The submit button calls sendSmsCode,
 * which shows loading and asks LoginFlowManager to send a code with smsCallback as the listener.
 * Each callback first hides that loading, then opens the verify dialog, shows a toast, offers the
 * over-limit choice or starts a captcha page. A captcha result returning through onActivityResult
 * sends the code again with the captcha token. phoneNumber and areaCode are shared by the request,
 * the callbacks and the over-limit handoff.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class LiteReSmsLoginDialog extends LiteDialogFragment implements View.OnClickListener {

    protected String phoneNumber;
    protected String areaCode;
    protected View contentView;
    protected TextView reloginNameView;
    protected View submitButton;

    /**
     * True when the arguments mark the dialog as opened from finger login; it decides which branch
     * jumpAfterLogin takes.
     */
    private boolean fromFingerLogin;

    /**
     * Token returned by the captcha page; it is only sent on the retry made by sendSmsCode(true).
     */
    private String smsToken;
    /**
     * Every branch starts with hideLoading, to pair with the showLoading in sendSmsCode.
     */
    private StateListener smsCallback = new StateListener() {
        @Override
        public void onResume() {
            hideLoading();
            LoginPingback.sendLoginEmbedSeatPingback("psprt_P00174", getPageName());
            // Over-limit case: cancel only reports; the other button moves the same number and
            // area code to PhoneAccountActivity with action 26 and closes the host.
            DialogHelper.showChoiceDialog(hostActivity,
                    getString(R.string.psdk_sms_over_limit_tips),
                    getString(R.string.psdk_btn_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginPingback.sendLoginEmbedSeatPingback("psprt_P00174_1/2", getPageName());
                        }
                    },
                    getString(R.string.psdk_sms_btn_use_up),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginSession.getInstance().setPrivacyChecked(false);
                            Intent intent = new Intent();
                            intent.setClass(hostActivity, PhoneAccountActivity.class);
                            intent.putExtra("actionid", 26);
                            intent.putExtra("phoneNumber", phoneNumber);
                            intent.putExtra("areaCode", areaCode);
                            intent.putExtra("page_action_vcode", getDialogType());
                            hostActivity.startActivity(intent);
                            hostActivity.finish();
                            LoginPingback.sendLoginEmbedSeatPingback("psprt_P00174_2/2", getPageName());
                        }
                    });
        }

        @Override
        public void onMessage(String msg) {
            hideLoading();
            PassportFacade.getUiHandler().showToast(hostActivity, msg);
        }

        @Override
        public void onStart() {
            hideLoading();
            PassportFacade.getUiHandler().showToastById(hostActivity, R.string.psdk_phone_email_register_vcodesuccess);
            // Success: the verify dialog receives the number, the area code and this dialog's
            // type, and this dialog closes after it is queued.
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putString("areaCode", areaCode);
            bundle.putInt("page_action_vcode", getDialogType());
            LoginSession.getInstance().setPrivacyChecked(false);

            SmsVerifyDialog.showVerifyDialog(hostActivity.getSupportFragmentManager(),
                    "LiteSmsVerifyUI", bundle);
            dismiss();
        }

        @Override
        public void onResult(String code, String msg) {
            // The returned code is reported before the message is shown.
            LoginPingback.sendPsprtEmbedPingback(getPageName(), new String[]{code});
            hideLoading();
            PassportFacade.getUiHandler().showToast(hostActivity, msg);
        }

        @Override
        public void onPause() {
            hideLoading();
            LoginPingback.sendLoginEmbedSeatPingback("psprt_timeout", getPageName());
            PassportFacade.getUiHandler().showToastById(hostActivity, R.string.psdk_net_err);
        }

        @Override
        public void onStop() {
            hideLoading();
            // Request code 1899 is the value onActivityResult matches to resend with the captcha
            // token.
            PassportPageUtils.startCaptchaPage(hostActivity, asFragment(), 1899);
        }
    };

    public static void showReSmsLogin(FragmentActivity context) {
        new LiteReSmsLoginDialog().show(context.getSupportFragmentManager(), "LiteReSmsLoginUI");
    }

    public static void showReSmsLoginWithArgs(FragmentActivity context, Bundle bundle) {
        LiteReSmsLoginDialog reSmsLoginDialog = new LiteReSmsLoginDialog();
        reSmsLoginDialog.setArguments(bundle);
        reSmsLoginDialog.show(context.getSupportFragmentManager(), "LiteReSmsLoginUI");
    }

    @Override
    public void showLoading() {
        hostActivity.showLoginLoadingBar(hostActivity.getString(R.string.psdk_loading_login));
    }

    @Override
    public void hideLoading() {
        hostActivity.dismissLoadingBar();
    }

    protected View onAvatarReady() {
        return View.inflate(hostActivity, R.layout.psdk_lite_login_resms, null);
    }

    protected void fillPhoneInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key reads as 0, so without it fromFingerLogin stays false.
            fromFingerLogin = bundle.getInt("KEY_FINGER_FROM") == 30002;
        }
        UserInfo info = PassportFacade.getUserInfo();
        // The finger-login number wins, and the stored user's number is used only when it is
        // empty; the area code always comes from the stored user.
        phoneNumber = UserStateUtils.getFingerPhoneNum();
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = info.getUserPhoneNum();
        }
        areaCode = info.getAreaCode();
        String phone = DisplayFormatter.formatPhone(areaCode, phoneNumber);
        reloginNameView.setText(phone);
    }

    @Override
    protected int getDialogType() {
        return 4;
    }

    @Override
    protected void onCloseRequested() {
        // The back key closes the whole host activity, guarded against a host that is already
        // finishing.
        finishHostActivity();
    }

    protected Fragment asFragment() {
        return this;
    }

    protected String getPageName() {
        return "re_sms_login";
    }

    @Override
    public void jumpAfterLogin(AccountBaseActivity hostActivity, boolean isCancelable) {
        // The else branch reads the host from the field; onCreateDialog passes that same host as
        // the argument.
        if (isCancelable) {
            LoginHelper.verifyFingerLogin(hostActivity, phoneNumber);
        } else {
            LoginHelper.startFingerGuide(this.hostActivity, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled captchas are ignored; a missing data intent still
        // retries, with a null token.
        if (requestCode == 1899 && resultCode == Activity.RESULT_OK) {
            smsToken = data != null ? data.getStringExtra("token") : null;
            sendSmsCode(true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.rl_submit == id) {
            sendSmsCode(false);
        }
    }

    private void sendSmsCode(boolean withToken) {
        showLoading();
        // Because getPageName returns re_sms_login here, the second test fails and sl_login is
        // sent, unless a subclass returns sms_login_embed.
        String pl = "LoginBySMSUI".equals(LoginConfig.getLastLoginWay())
                && getPageName().equals("sms_login_embed") ? "sl_relogin" : "sl_login";
        LoginPingback.sendLoginEmbedSeatPingback(pl, getPageName());
        if (withToken) {
            // getDialogHeight maps type 4 through VerifyTypeMapper, and the result is the first
            // argument of both requests.
            LoginFlowManager.getInstance().sendPhoneCodeWithSuffix(getDialogHeight(),
                    phoneNumber, areaCode, smsToken, smsCallback);
        } else {
            LoginFlowManager.getInstance().sendPhoneCode(getDialogHeight(), phoneNumber, areaCode,
                    smsCallback);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = onAvatarReady();
        TextView tvProtocol = contentView.findViewById(R.id.psdk_tv_protocol);
        PassportPageUtils.setProtocolText(hostActivity, tvProtocol);
        bindChangeAccount(contentView, getPageName());
        TextView titleView = contentView.findViewById(R.id.tv_title);
        String title = PassportSdkUtils.getStringExtra(hostActivity.getIntent(), "title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        submitButton = contentView.findViewById(R.id.rl_submit);
        reloginNameView = contentView.findViewById(R.id.tv_relogin_name);
        submitButton.setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPingback.sendLoginEmbedSeatPingback("psprt_close", getPageName());
                // The close icon finishes the host directly, whereas the back key goes through
                // finishHostActivity.
                hostActivity.finish();
            }
        });
        // Must precede jumpAfterLogin, which reads the fromFingerLogin and phoneNumber values set
        // here.
        fillPhoneInfo();
        LoginPingback.sendLoginEmbedPingback(getPageName());

        ThemeHelper.applyTheme(contentView);
        jumpAfterLogin(hostActivity, fromFingerLogin);

        return createBottomDialog(contentView);
    }
}
