/*
 * Offers a one-tap login through the channel last used, QQ or WeChat, showing the current account
 * name, and otherwise hands over to SmsLoginDialog. onCreateDialog binds the views and wires the
 * listeners, then setupLoginButton reads the stored last login type. A usable channel is written
 * as a byte tag on the submit view, while an unknown or unusable one opens the SMS dialog and
 * dismisses this one. submitClickListener reads that tag back to start the matching login, and
 * does nothing when no tag was set.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public class SnsLoginDialog extends LiteDialogFragment implements View.OnClickListener {
    protected View rootView;
    protected View submitView;
    protected TextView submitText;
    protected TextView accountNameText;

    public static void show3(FragmentActivity activity) {
        new SnsLoginDialog().show(activity.getSupportFragmentManager(), "LiteReSnsLoginUI");
    }

    /**
     * Checks only QQ: the QQ SDK entry must be shown and enabled, and QQ must be installed.
     */
    private boolean isSnsLoginUnavailable(Activity activity) {
        return  !(ShareConfig.isQqSdkShow()
                && PassportFacade.getNetworkModule().sdkLogin().isQqSdkEnabled()
                && PassportFacade.getNetworkModule().sdkLogin().isQqInstalled(activity));
    }

    private boolean isWxUnavailable() {
        return !(new OtherWayView(hostActivity)).isWxAvailable(true);
    }

    /**
     * Shows the SMS dialog first, then dismisses this one, leaving the host activity open.
     */
    private void openSmsLogin() {
        SmsLoginDialog.show4(hostActivity);

        dismiss();
    }

    @Override
    public void showLoading() {
        // Loading is shown on the host activity's own bar with the login loading text.
        hostActivity.showLoginLoadingBar(hostActivity.getString(R.string.psdk_loading_login));
    }

    @Override
    public void hideLoading() {
        hostActivity.dismissLoadingBar();
    }

    protected View onAvatarReady() {
        View rootView = View.inflate(hostActivity, R.layout.psdk_lite_login_sns, null);
        return rootView;
    }

    protected void setupLoginButton() {
        accountNameText.setText(PassportFacade.getUserInfo().getUserAccount());

        boolean needOpenSmsLogin = false;

        // For example, "29" with WeChat usable tags the submit view 1 and shows the WeChat text
        // and icon, and "4" with QQ usable tags it 2. A string that fails to parse is logged and
        // leaves loginType at 0, which, like an empty string or any other number, falls through to
        // the SMS dialog.
        String loginChannel = LoginConfig.getLastLoginTypeString();
        if (PassportSdkUtils.isNotEmpty(loginChannel)) {
            int loginType = 0;
            try {
                loginType = Integer.parseInt(loginChannel);
            } catch (Exception ex) {
                DebugLogger.log("LiteReSnsLoginUI", ex.getMessage());
            }

            switch (loginType) {
                case 4:
                    // An unusable channel breaks out with no tag set, so the submit button stays
                    // inert and the SMS dialog takes over.
                    if (isSnsLoginUnavailable((Activity)hostActivity)) {
                        needOpenSmsLogin = true;
                        break;
                    }
                    submitView.setTag(Byte.valueOf((byte)2));
                    submitText.setText(R.string.psdk_resns_qq);
                    submitText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_qq, 0, 0, 0);
                    break;

                case 29:
                    if (isWxUnavailable()) {
                        needOpenSmsLogin = true;
                        break;
                    }

                    submitView.setTag(Byte.valueOf((byte)1));
                    submitText.setText(R.string.psdk_resns_wx);
                    submitText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_wx, 0, 0, 0);
                    break;

                default:
                    needOpenSmsLogin = true;
                    break;
            }
        } else {
            needOpenSmsLogin = true;
        }

        if (needOpenSmsLogin) {
            openSmsLogin();
        }
    }

    @Override
    protected void onCloseRequested() {
        finishHostActivity();
    }

    protected String getPingbackPage() {
        return "sns_login";
    }

    @Override
    public void onClick(View view) {
    }


    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tags other than 1 and 2, or no tag at all, are ignored.
            Object objTag = submitView.getTag();
            if (objTag instanceof Byte) {
                byte tag = ((Byte) objTag).byteValue();
                switch (tag) {
                    case 1:
                        String rseat = String.valueOf((LoginConfig.getLastLoginType() == 29) ? "ol_rego_wx" : "ol_go_wx");
                        LoginPingback.sendLoginEmbedSeatPingback(rseat, getPingbackPage());

                        // Without network info a toast is shown and nothing else happens.
                        if (PassportSdkUtils.getNetworkInfo(hostActivity) == null) {
                            PassportFacade.getUiHandler().showToast(hostActivity, R.string.psdk_toast_account_vip_net_failure);
                            return;
                        }

                        LoginSession.getInstance().setLoginStatus(LoginSession.LoginStatus.of(1));

                        pageHelper.startWechatLogin(hostActivity);

                        // WeChat finishes the host activity after starting, while QQ below leaves
                        // it open.
                        hostActivity.finish();
                        break;
                    case 2:
                        String qqLoginSeat = String.valueOf((LoginConfig.getLastLoginType() == 4) ? "ol_rego_qq" : "ol_go_qq");
                        LoginPingback.sendLoginEmbedSeatPingback(qqLoginSeat, getPingbackPage());

                        pageHelper.startQqLogin((Context) hostActivity);
                        break;
                }
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootView = onAvatarReady();

        // for protocol text at bottom
        TextView protocolText = (TextView)rootView.findViewById(R.id.psdk_tv_protocol);
        PassportPageUtils.setProtocolText(hostActivity, protocolText);

        TextView titleView = (TextView)rootView.findViewById(R.id.tv_title);
        String titleText = PassportSdkUtils.getStringExtra(hostActivity.getIntent(), "title");
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        // These views must be bound before setupLoginButton, which writes to them without checks.
        submitView = rootView.findViewById(R.id.rl_submit);

         submitText = (TextView) rootView.findViewById(R.id.tv_submit);
        //改变直接登录账号名字
        accountNameText = (TextView)rootView.findViewById(R.id.tv_relogin_name);

        //其他账号登录
        bindChangeAccount(rootView, getPingbackPage());

        submitView.setOnClickListener(submitClickListener);

        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPingback.sendLoginEmbedSeatPingback("psprt_close", getPingbackPage());


                // Closing finishes the host activity instead of only dismissing the dialog.
                hostActivity.finish();
            }
        });

        // May dismiss this dialog and open the SMS one while the dialog is still being created.
        setupLoginButton();

        LoginPingback.sendLoginEmbedPingback(getPingbackPage());

        ThemeHelper.applyTheme(rootView);

        return createBottomDialog(rootView);
    }

    public static void show(FragmentActivity activity) {
        show3(activity);
    }
}
