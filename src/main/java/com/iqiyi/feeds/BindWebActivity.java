/*
 * Opens the account-binding web page: it sets up the SAPI module and the shared web view, then
 * loads the bind server with the URL passed in the NEXT_URL intent extra.
 */
package com.iqiyi.feeds;

import android.os.Bundle;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

import org.velreren.android.video.ui.account.R;

public class BindWebActivity extends AccountWebActivity {
    public static final String NEXT_URL = "next_url";
    private AuthorizationListener authorizationListener = new AuthorizationListener() {};

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Called before setContentView, so SDK setup happens before the SapiWebView in the layout
        // is created.
        PassportFacade.getNetworkModule().sdkLogin().initSapi();
        setContentView(R.layout.psdk_layout_sapi_webview);
        this.webView = (SapiWebView) findViewById(R.id.sapi_webview);
        initWebView();
        this.webView.setOnBackCallback(new SapiWebView.OnBackCallback() {});
        this.webView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {});
        this.webView.setAuthorizationListener(this.authorizationListener);
        // A missing extra yields null, which goes to loadIqiyiBindServer as is.
        String stringExtra = getIntent().getStringExtra(NEXT_URL);
        this.webView.loadIqiyiBindServer(stringExtra);
    }
}
