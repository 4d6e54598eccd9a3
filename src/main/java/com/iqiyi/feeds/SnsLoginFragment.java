/*
 * Runs a third-party login inside a web view for the SNSType passed through host data and routes
 * the user by outcome. onViewCreated closes the host when no SNSType is present; otherwise it sets
 * up the back button and title, registers loginCallback on the web view and starts login by
 * login_type. Most callback branches dismiss the loading bar shown by onStart and then show a
 * dialog or toast or move to another page: device verification, phone login, phone binding, the
 * verification entrance or the multi-account check.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.SNSType;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * 第三方登录界面
 */
public class SnsLoginFragment extends BaseLoginPage {
    /**
     * Set once in onViewCreated; setupViews and every login callback read login_type from it.
     */
    private SNSType snsType;

    private ThirdpartyWebView webView;

    private SnsLoginCallback loginCallback = new SnsLoginCallback() {
        @Override
        public void onStart() {
            host.showLoginLoadingBar(host.getString(R.string.psdk_loading_login));
        }

        @Override
        public void onSpecialCode(String errorMsg) {
            host.dismissLoadingBar();

            // Shows the server's message in a dialog tagged with this page's statistics name.
            DialogHelper.showMessageDialog(host, errorMsg, getStatisticsPage());
        }

        @Override
        public void onCodeError(String code, String errorMsg) {
            host.dismissLoadingBar();

            DialogHelper.showErrorDialog(host, errorMsg, null);
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        public void onLoginSuccess() {
            host.dismissLoadingBar();

            // Security status and last login type are saved before anything else; the type is
            // stored as a string, so a login_type of 28 is saved as "28".
            UserStateUtils.setSecurityStatus(snsType.login_type);
            LoginConfig.setLastLoginType(String.valueOf(snsType.login_type));
            // Each listed login_type sends its own page pingback; any other type sends none.
            switch (snsType.login_type) {
                case 2:
                    LoginPingback.sendPagePingback("mba3rdlgnok_wb");
                    break;
                case 28:
                    LoginPingback.sendPagePingback("mba3rdlgnok_fb");
                    break;
                case 32:
                    LoginPingback.sendPagePingback("mba3rdlgnok_gg");
                    break;
                case 4:
                    LoginPingback.sendPagePingback("mba3rdlgnok_QQ");
                    break;
                case 5:
                    LoginPingback.sendPagePingback("mba3rdlgnok_zfb");
                    break;
            }

            PassportFacade.getUiHandler().showToast(
                    host,
                    host.getString(R.string.psdk_sns_login_success, host.getString(PassportPageUtils.getSnsTitleResId(snsType.login_type)))
            );

            // When the security status is not 1 and the account is bound, the phone-number binding
            // page opens with option true and no data; otherwise control passes to
            // checkMultiAccount.
            if (UserStateUtils.getSecurityStatus() != 1 && PassportPageUtils.isAccountBound()) {
                host.switchPageWithOption(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal(), true, null);
            } else {
                checkMultiAccount();
            }
        }

        @Override
        public void onUnknownError(String errorMsg, String rawResponse) {
            host.dismissLoadingBar();

            DialogHelper.showDefaultErrorDialog(host);
        }

        @SuppressLint("StringFormatInvalid")
        @Override
        public void onFailure() {
            host.dismissLoadingBar();

            PassportFacade.getUiHandler().showToast(
                    host,
                    host.getString(R.string.psdk_sns_login_fail, host.getString(PassportPageUtils.getSnsTitleResId(snsType.login_type)))
            );

            // A navigation failure is only logged, so the toast stays the visible result.
            try {
                host.navigateTo(PhoneAccountActivity.UiId.LOGIN_PHONE.ordinal());
            } catch (Exception e1) {
                PassportLog.logFormatted("PhoneSNSLogin", "openUIPage:%s", e1.getMessage());
            }
        }

        @Override
        public void onVerifyRequired() {
            host.dismissLoadingBar();

            Bundle data = new Bundle();
            // The device verification page gets isSetPrimaryDevice set to false.
            data.putBoolean("isSetPrimaryDevice", false);
            host.switchPage(PhoneAccountActivity.UiId.VERIFY_DEVICE.ordinal(), data);
        }

        @Override
        public void onAccountLocked() {
            host.dismissLoadingBar();
            host.navigateTo(PhoneAccountActivity.UiId.VERIFY_DEVICE_H5.ordinal());
        }

        @Override
        public void onNeedsRealName() {
            // When the fragment is no longer added it returns before touching host, leaving the
            // loading bar and the session flags unchanged.
            if (!isAdded()) {
                return;
            }

            host.dismissLoadingBar();

            // Session flags are set before navigating so the entrance page sees them.
            LoginSession.getInstance().setPrivacyChecked(true);
            LoginSession.getInstance().setSmsLoginAllowed(false);

            host.navigateTo(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
        }
    };

    /**
     * Reads view and snsType, so it must run after onViewCreated assigns both.
     */
    public void setupViews() {
        TextView nv = (TextView) view.findViewById(R.id.phoneTopMyAccountBack);
        nv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Host data is replaced with false before leaving; if dispatchBack throws, the
                // host is finished instead.
                host.setData(false);
                try {
                    host.dispatchBack();
                } catch (Exception e) {
                    host.finish();
                }
            }
        });

        TextView tvTitle = (TextView) view.findViewById(R.id.phoneTitle);
        try {
            // A login_type whose title lookup throws is logged and given a fixed fallback title.
            tvTitle.setText(host.getString(PassportPageUtils.getSnsTitleResId(snsType.login_type)));
        } catch (Exception e) {
            PassportLog.logFormatted("PhoneSNSLogin", "getNameByLoginType:%s", e.getMessage());
            tvTitle.setText("三方登录");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_sns_webview;
    }

    @Override
    protected String attachHost() {
        return "";
    }

    @Override
    protected String getStatisticsPage() {
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;

        Object data = host.getData();
        if (data instanceof SNSType) {
            snsType = (SNSType) data;
        }

        // Also covers host data of another type; the host is finished before any view work.
        if (snsType == null) {
            host.finish();
            return;
        }

        // setup views
        setupViews();

        // setup web view
        webView = (ThirdpartyWebView) this.view.findViewById(R.id.thirdpartyWebView);
        // The callback is registered before startLogin so onStart and every later event reach it.
        webView.setThirdpartyLoginCallback(this.loginCallback);
        webView.startLogin(snsType.login_type);

        ThemeHelper.applyTheme(host);
    }

    @Override
    protected void onMultiAccountSkipped() {
        // Requires host to be an Activity; otherwise the cast throws ClassCastException.
        LoginHelper.guideFingerRegister((Activity) host);
    }

}
