/*
 * One-tap mobile login dialog. On creation it fills its views and shows the number held as the
 * session's auth token, with the operator protocol text. It starts the SDK login with the
 * session's SIM slot and auth code before the dialog is returned. The submit button starts quick
 * login through the presenter, while the close button, the back key and change-account all hand
 * over to the SMS login dialog.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public class LiteMobileLoginDialog extends LiteDialogFragment implements View.OnClickListener {

    private View rootView;
    private TextView reloginNameView;
    private TextView protocolView;
    private TextView submitView;

    public static void show(FragmentActivity context) {
        new LiteMobileLoginDialog().show(context.getSupportFragmentManager(), "LiteMobileLoginUI");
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
        return View.inflate(hostActivity, R.layout.psdk_lite_login_mobile, null);
    }

    protected String getPageName() {
        return "quick_login3";
    }

    @Override
    protected void switchAccount() {
        LoginPingback.sendSeatPingback("psprt_other", getPageName());
        reportLoginPageShow();
        SmsLoginDialog.show(hostActivity);
        dismiss();
    }

    @Override
    protected int getDialogType() {
        return 4;
    }

    @Override
    protected void onCloseRequested() {
        LoginPingback.sendLoginEmbedSeatPingback("psprt_close", getPageName());
        // Reports quick-login value 1 for close, against 0 sent on submit, then falls back to SMS
        // login.
        LoginPingback.sendQuickLoginPingback(1);
        SmsLoginDialog.show(hostActivity);
        dismiss();
        reportLoginPageShow();
    }

    private void bindViews() {
        // Must run before fillPhoneNumber, which writes into the views found here.
        reloginNameView = rootView.findViewById(R.id.tv_relogin_name);
        submitView = rootView.findViewById(R.id.tv_submit);
        protocolView = rootView.findViewById(R.id.psdk_tv_protocol);
        submitView.setOnClickListener(this);
        submitView.setEnabled(true);
    }

    protected void fillPhoneNumber() {
        String phoneNumber = LoginSession.getInstance().getAuthToken();
        reloginNameView.setText(phoneNumber);
        showProtocol();
    }

    private void reportLoginPageShow(){
        LoginPingback.sendStatPingback(String.valueOf(LoginSession.getInstance().getSimSlot()),"A7");
    }

    private void showProtocol() {
        PassportPageUtils.setProtocolTextWithOperator(hostActivity, protocolView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            LoginPingback.sendQuickLoginPingback(0);
            pageHelper.startQuickLogin(hostActivity);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // rootView has to be set first, because bindViews and fillPhoneNumber read it.
        rootView = onAvatarReady();
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseRequested();
            }
        });
        ThemeHelper.applyTheme(rootView);
        bindChangeAccount(rootView, getPageName());
        TextView titleView = rootView.findViewById(R.id.tv_title);
        String title = PassportSdkUtils.getStringExtra(hostActivity.getIntent(), "title");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        bindViews();
        fillPhoneNumber();
        LoginSession.getInstance().setCarrierType(2);
        LoginPingback.sendLoginEmbedPingback(getPageName());
        int simSlot = LoginSession.getInstance().getSimSlot();
        String token = LoginSession.getInstance().getAuthCode();
        // The login request is sent as soon as the dialog is built, using the SIM slot and auth
        // code already in the session.
        PassportFacade.getNetworkModule().sdkLogin().login(hostActivity, simSlot, token, 0, null, null);
        jumpAfterLogin(hostActivity, true);
        // createBottomDialog stores the dialog in the base field, so the base keyboard helpers can
        // reach its window.
        return createBottomDialog(rootView);
    }
}
