/*
 * Shows a web page inside a screen with back, close and title views. onCreate prepares the
 * activity and inflates the layout. readConfig then copies the title, URL and flag from an intent
 * extra, and only after that does initViews bind the views, set the title, and configure and load
 * the WebView. Back presses and the back button walk the WebView history before finishing, and
 * when no URL can be loaded the activity shows a toast and finishes at once.
 */
package com.velreren.financesdk.forpay.webview;

import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.iqiyi.feeds.ActivityHelper;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.LogUtils;
import com.iqiyi.feeds.PayWebChromeClient;
import com.iqiyi.feeds.PayWebViewClient;
import com.iqiyi.feeds.ResourceLoader;
import com.iqiyi.feeds.ToastUtils;
import com.velreren.financesdk.forpay.R;

public class PayWebViewActivity extends FragmentActivity implements View.OnClickListener {

    private WebView webView;

    private TextView backButton;

    private TextView closeButton;

    private TextView titleView;

    private PayWebConfiguration config;

    private String pageTitle = "";

    private String url = "";

    private boolean showDefaultTitle = true;

    private void initViews() {
        backButton = findViewById(R.id.p_wb_backward);
        backButton.setOnClickListener(this);
        closeButton = findViewById(R.id.p_wb_closed);
        closeButton.setOnClickListener(this);
        titleView = findViewById(R.id.p_wb_title);
        webView = findViewById(R.id.p_wb_view);
        updatePageTitle();
        setupWebView();
    }

    private void readConfig() {
        // Only an extra of the right type is taken. A missing or differently typed extra keeps the
        // defaults of empty title, empty URL and showing the default title, which later ends in
        // the URL-error path.
        if (CommonUtils.getIntentExtra(getIntent(), "webviewConfig") instanceof PayWebConfiguration) {
            config = (PayWebConfiguration) CommonUtils.getIntentExtra(getIntent(), "webviewConfig");
        }
        if (config != null) {
            pageTitle = config.title;
            url = config.url;
            showDefaultTitle = config.showDefaultTitle;
        }
    }

    private void updatePageTitle() {
        // A non-empty explicit title wins. Otherwise the default string appears only when the flag
        // allows it, and if it does not, the layout's own text stays.
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        } else if (showDefaultTitle) {
            titleView.setText(getString(R.string.p_pay_title));
        }
    }

    private void setupWebView() {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            if (webSettings != null) {
                webSettings.setJavaScriptEnabled(true);
                webSettings.setAllowFileAccess(true);
                webSettings.setSaveFormData(false);
                webSettings.setSupportZoom(true);
                webSettings.setDisplayZoomControls(false);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setLoadWithOverviewMode(true);
            }
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.requestFocusFromTouch();
            // The user agent is extended before the first load, so the initial request already
            // carries it.
            setUserAgent();
            webView.setWebViewClient(new PayWebViewClient(this));
            webView.setWebChromeClient(new PayWebChromeClient(this, showDefaultTitle));
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
                return;
            }
        }
        // Reached when the WebView is missing or the URL is empty.
        ToastUtils.showToast(this, getString(R.string.p_web_url_error));
        finish();
    }

    private void setUserAgent() {
        String iqiyi = "com_velreren_video" .replaceAll("_", ".");
        String app = "iqiyi";
        // The app label depends on whether the package name equals the dotted form of the literal
        // above. The label and the version name are appended as two tokens after the system user
        // agent.
        if (!getPackageName().equals(iqiyi)) {
            app = "pps";
        }
        try {
            PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packInfo.versionName;
            String sysUA = webView.getSettings().getUserAgentString();
            StringBuffer sb = new StringBuffer();
            sb.append(sysUA)
                    .append(" ")
                    .append("IqiyiApp/")
                    .append(app)
                    .append(" ")
                    .append("IqiyiVersion/")
                    .append(versionName);
            webView.getSettings().setUserAgentString(sb.toString());
        } catch (Throwable e) {
            LogUtils.printStackTrace(e);
        }
    }

    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * Needs initViews to have run, since titleView is dereferenced here.
     */
    public void setPageTitle(@NonNull String pageTitle) {
        this.pageTitle = pageTitle;
        titleView.setText(pageTitle);
    }

    public void updateCloseVisibility() {
        if (webView != null && closeButton != null) {
            // The close button is shown only when the page has history to go back to.
            closeButton.setVisibility(canNavigateBack() ? TextView.VISIBLE : TextView.GONE);
        }
    }

    private boolean loaded = false;

    public boolean canNavigateBack() {
        return webView.canGoBack();
    }

    /**
     * Resources are passed to ResourceLoader on every lookup before the activity's own resources
     * are returned.
     */
    @Override
    public Resources getResources() {
        ResourceLoader.loadActivityResources(this, super.getResources());
        return super.getResources();
    }

    @Override
    public void onBackPressed() {
        if (canNavigateBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Back with history steps back, while back without history and close both finish. Any
        // other view id is ignored.
        if (v.getId() == R.id.p_wb_backward) {
            if (canNavigateBack()) {
                webView.goBack();
                return;
            }
        } else if (v.getId() != R.id.p_wb_closed) { return; }

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.prepare(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_base_web_view);
        readConfig();
        initViews();
    }

}
