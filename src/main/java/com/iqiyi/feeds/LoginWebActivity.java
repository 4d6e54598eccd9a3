/*
 * Shows the SAPI login web page in its own activity. onCreate sets up the SDK and the layout
 * before initLoginWebView finds the web view, applies the shared error views and starts
 * loadLogin(1). Activity results are passed on to the web view so it can complete authorizations
 * that return through them.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

import org.velreren.android.video.ui.account.R;

public class LoginWebActivity extends AccountWebActivity {
    private AuthorizationListener authorizationListener = new AuthorizationListener() {};

    /**
     * Depends on setContentView having run, since findViewById searches the current layout;
     * onCreate keeps that order.
     */
    protected void initLoginWebView() {
        this.webView = (SapiWebView) findViewById(R.id.sapi_webview);
        initWebView();
        this.webView.setOnBackCallback(new SapiWebView.OnBackCallback() {});
        this.webView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {});
        this.webView.setAuthorizationListener(this.authorizationListener);
        this.webView.loadLogin(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.webView.onAuthorizedResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PassportFacade.getNetworkModule().sdkLogin().initSapi();
        setContentView(R.layout.psdk_layout_sapi_webview);
        initLoginWebView();
    }
}
