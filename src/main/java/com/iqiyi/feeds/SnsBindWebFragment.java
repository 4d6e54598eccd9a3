/*
 * Login fragment that shows the SAPI login web page and turns an authorization from it into a
 * passport third-party login of type 1. onCreate sets up the SDK, and onViewCreated finds the web
 * view, adds retry views and a progress bar, then loads the login. Activity results go back to the
 * web view. snsLoginCallback routes the outcome: success may continue to phone binding, a locked
 * account or required verification opens a device or phone verification page, and errors show
 * dialogs.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.SapiUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class SnsBindWebFragment extends BaseLoginPage {
    private AuthorizationListener authorizationListener = new AuthorizationListener() {
        // The Baidu account signs in to the passport as a third-party login of type 1.
        @Override
        public void onSuccess(String uid, String displayName, String accessToken) {
            ThirdpartyLoginHelper.loginWithParams(1, uid, displayName, accessToken, "", "", snsLoginCallback);
        }
    };
    private SapiWebView webView;
    /**
     * Initialized after authorizationListener, which reads this field only when its onSuccess
     * runs, by which time the fragment is fully constructed.
     */
    private SnsLoginCallback snsLoginCallback = new SnsLoginCallback() {
        @Override
        public void onLoginSuccess() {
            UserStateUtils.setSecurityStatus(1);
            LoginConfig.setLastLoginType(String.valueOf(1));
            LoginPingback.sendPagePingback("mba3rdlgnok_bd");
            showLoginSucceeded();
            // Goes to phone binding only when the status read back is not 1 and the account counts
            // as bound; otherwise it leaves this page and reports the login to the session
            // listener.
            if (UserStateUtils.getSecurityStatus() != 1 && PassportPageUtils.isAccountBound()) {
                host.switchPageWithOption(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal(), true, (Bundle) null);
            } else {
                host.dispatchBack();
                onLoginFinished();
            }
        }

        @Override
        public void onFailure() {
            showLoginFailed();
        }

        @Override
        public void onAccountLocked() {
            host.dismissLoadingBar();
            // A locked account opens device verification with isSetPrimaryDevice false, passed in
            // the bundle to switchPage.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSetPrimaryDevice", false);
            host.switchPage(PhoneAccountActivity.UiId.VERIFY_DEVICE.ordinal(), bundle);
        }

        @Override
        public void onVerifyRequired() {
            host.dismissLoadingBar();
            host.navigateTo(PhoneAccountActivity.UiId.VERIFY_DEVICE_H5.ordinal());
        }

        @Override
        public void onNeedsRealName() {
            if (isAdded()) {
                host.dismissLoadingBar();
                // The session is marked as needing verification and as having no password before
                // the phone verification entrance opens.
                LoginSession.getInstance().setVerifyRequired(true);
                LoginSession.getInstance().setPasswordSet(false);
                host.navigateTo(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
            }
        }

        @Override
        public void onSpecialCode(String str) {
            host.dismissLoadingBar();
            DialogHelper.showLoginFailDialog(host, str, getStatisticsPage());
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onCodeError(String str, String str2) {
            if (isAdded()) {
                host.dismissLoadingBar();
                DialogHelper.showSimpleDialog(host, str2, null);
            }
        }

        @Override
        public void onUnknownError(String str, String str2) {
            if (isAdded()) {
                host.dismissLoadingBar();
                DialogHelper.showDefaultErrorDialog(host);
            }
        }
    };

    @SuppressLint({"StringFormatInvalid"})
    private void showLoginFailed() {
        PassportFacade.getUiHandler().showToast(host,
                host.getString(R.string.psdk_sns_login_fail, new Object[]{host.getString(R.string.psdk_sns_title_baidu)}));
        host.dismissLoadingBar();
    }

    @SuppressLint({"StringFormatInvalid"})
    private void showLoginSucceeded() {
        PassportFacade.getUiHandler().showToast(host,
                host.getString(R.string.psdk_sns_login_success, new Object[]{host.getString(R.string.psdk_sns_title_baidu)}));
        host.dismissLoadingBar();
    }


    /**
     * Same setup as AccountWebActivity.initWebView, but the host activity supplies the inflater
     * and the context because the fragment itself is not a Context.
     */
    private void setupErrorViews() {
        LayoutInflater layoutInflater = (LayoutInflater) host.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View inflate = layoutInflater.inflate(R.layout.psdk_load_data_exception_hint, null);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SnsBindWebFragment.this.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        inflate.setVisibility(View.INVISIBLE);
                        SnsBindWebFragment.this.webView.reload();
                    }
                });
            }
        });
        this.webView.setNoNetworkView(inflate);
        final View inflate2 = layoutInflater.inflate(R.layout.psdk_load_data_exception, null);
        inflate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SnsBindWebFragment.this.webView.post(new Runnable() {
                    @Override
                    public void run() {
                        inflate2.setVisibility(View.INVISIBLE);
                        SnsBindWebFragment.this.webView.reload();
                    }
                });
            }
        });
        this.webView.setTimeoutView(inflate2);
        try {
            ProgressBar progressBar = new ProgressBar(host, null, 16842872);
            progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, SapiUtils.dip2px(host, 2.0f), 0, 0));
            this.webView.setProgressBar(progressBar);
        } catch (Throwable th) {
        }
    }

    /**
     * Needs the fragment's view to be set first, since the web view is looked up in it;
     * loadLogin(1) starts the same login page that LoginWebActivity loads.
     */
    protected void loadWebView() {
        this.webView = (SapiWebView) view.findViewById(R.id.sapi_webview);
        setupErrorViews();
        this.webView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {});
        this.webView.setAuthorizationListener(this.authorizationListener);
        this.webView.loadLogin(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_layout_sapi_webview;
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the web view can complete authorization flows that return
        // through activity results.
        this.webView.onAuthorizedResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PassportFacade.getNetworkModule().sdkLogin().initSapi();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The view is stored before loadWebView, which searches it for the web view.
        this.view = view;
        loadWebView();
        ThemeHelper.applyTheme(host);
    }

    @Override
    protected void onMultiAccountSkipped() {
        // When the multi-account step is skipped, fingerprint registration guidance is offered on
        // the host, cast to Activity.
        LoginHelper.guideFingerRegister((Activity) this.host);
    }

    /** Tells the session listener that the login through this page is done. */
    private void onLoginFinished() {
        PassportFacade.getNetworkModule().listener().notifyLoginSuccess();
    }
}
