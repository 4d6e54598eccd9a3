/*
 * Loads a caller-supplied page in a SAPI web view that has its own back button. The URL comes from
 * the custom_login_url extra, and the encrypted_mobile and access_token extras are sent along as
 * name-value pairs when they are present. The back button walks the web history first, and only
 * when none is left does it report to BaiduPassportBinder and close.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.velreren.android.video.ui.account.R;

public class MoneyWebActivity extends AccountWebActivity {
    /**
     * Intent extra keys; onCreate reads the extras with the same literal strings.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String CUSTOM_LOGIN_URL = "custom_login_url";
    public static final String ENCRYPTED_MOBILE = "encrypted_mobile";


    private AuthorizationListener authorizationListener = new AuthorizationListener() {};

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PassportFacade.getNetworkModule().sdkLogin().initSapi();
        setContentView(R.layout.psdk_layout_sapi_webview_money);
        this.webView = (SapiWebView) findViewById(R.id.sapi_webview);
        initWebView();
        findViewById(R.id.phoneTopMyAccountBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back first unwinds page history inside the web view; only at the first page does
                // it report result 0 to BaiduPassportBinder and finish the activity.
                if(MoneyWebActivity.this.webView.canGoBack()){
                    MoneyWebActivity.this.webView.goBack();
                }else {
                    BaiduPassportBinder.getInstance().onActivityResult(2015, 0);
                    MoneyWebActivity.this.finish();
                }
            }
        });
        this.webView.setOnBackCallback(new SapiWebView.OnBackCallback() {});
        this.webView.setOnFinishCallback(new SapiWebView.OnFinishCallback() {});
        this.webView.setAuthorizationListener(this.authorizationListener);
        String stringExtra = getIntent().getStringExtra("custom_login_url");
        String stringExtra2 = getIntent().getStringExtra("encrypted_mobile");
        String stringExtra3 = getIntent().getStringExtra("access_token");
        // Empty or missing extras are left out, so the list can be empty; for example, with only
        // access_token set it holds one pair.
        ArrayList arrayList = new ArrayList();
        if (!TextUtils.isEmpty(stringExtra2)) {
            arrayList.add(new BasicNameValuePair("encrypted_mobile", stringExtra2));
        }
        if (!TextUtils.isEmpty(stringExtra3)) {
            arrayList.add(new BasicNameValuePair("access_token", stringExtra3));
        }
        this.webView.loadUrl(stringExtra, null, arrayList);
    }

}
