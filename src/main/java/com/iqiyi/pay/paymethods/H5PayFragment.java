/*
 * Hosts a WebView that runs a web payment page and turns its final redirect into a result for
 * PayTaskManager. onViewCreated reads the pay type and URL from the arguments. showPaySuccessToast
 * then finds the views, copies cookies for some pay types, loads the page and installs a
 * WebViewClient. Links stay inside the WebView until one uses the iqiyi-phone scheme;
 * handleIqiyiPhoneScheme then builds the result, reports it and closes the host activity.
 */
package com.iqiyi.pay.paymethods;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.feeds.CookieProvider;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.PayTaskManager;
import com.iqiyi.feeds.WebViewUtils;
import com.iqiyi.pay.vip.fragments.VipBaseFragment;

import org.velreren.android.video.pay.R;

public class H5PayFragment extends VipBaseFragment {

    private RelativeLayout loadingView = null;
    private TextView loadingText;
    private WebView webView;
    private String payData = null;
    private String payType;

    /**
     * The arguments are read back in onViewCreated under the same "payType" and "data" keys, and
     * "data" holds the page URL.
     */
    public static H5PayFragment newInstance(String payType, String data) {
        H5PayFragment fragment = new H5PayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("payType", payType);
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void handleIqiyiPhoneScheme(Uri uri) {
        if (uri != null) {
            Object result;
            if ("iqiyi-phone".equals(uri.getScheme())) {
                if ("302".equals(payType)) {
                    result = true;
                } else {
                    String id = uri.getQueryParameter("orderId");
                    String code = uri.getQueryParameter("payresult");
                    String orderCode = uri.getQueryParameter("orderCode");
                    if ("A00000".equals(code)) {
                        if (id != null) {
                            result = id;
                        } else {
                            result = orderCode;
                        }

                    } else {
                        result = "";
                    }
                }
                PayTaskManager.notifyResult(result);

                // The check skips finish when the fragment is detached or the activity is already
                // closing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * Copies the cookies from CookieProvider onto the given URL. Before Lollipop a
     * CookieSyncManager must exist before CookieManager is used, and sync writes the cookies to
     * storage; from Lollipop on, flush does that.
     */
    private void syncCookies(String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(getActivity());
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, CookieProvider.getCookies());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();//同步cookie
        } else {
            cookieManager.flush();
        }
    }

    /**
     * Views are looked up on the activity, so the fragment's layout must already be attached.
     * Cookies are set before loadUrl so that the first request carries them.
     */
    private void showPaySuccessToast() {
        loadingText = (TextView) getActivity().findViewById(R.id.text_loading);
        loadingView = (RelativeLayout) getActivity().findViewById(R.id.loadingview);
        if (needsCookieSync()) {
            syncCookies(payData);
        }
        webView = (WebView) getActivity().findViewById(R.id.webview_baifubao);
        webView.loadUrl(payData);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setLoadWithOverviewMode(true); //网页自适应手机屏幕
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.requestFocusFromTouch();
        appendUserAgent();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This pairs with onPageStarted, so the loading overlay shows for each page load
                // and hides when that load finishes.
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the WebView is hidden and the failure text is shown in its
                // place.
                loadingText.setText(getString(R.string.toast_account_vip_net_failure));
                loadingText.setVisibility(View.VISIBLE);
                view.stopLoading();
                view.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                WebViewUtils.handleSslError(getActivity(), handler);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ExceptionLogger.log("H5PayFragment", "shouldOverrideUrlLoading = ", url);
                Uri uri = Uri.parse(url);
                if ("iqiyi-phone".equals(uri.getScheme())) {
                    handleIqiyiPhoneScheme(uri);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    /**
     * The version name comes from the host package's own PackageInfo. Any failure is logged and
     * leaves the user agent unchanged.
     */
    private void appendUserAgent() {
        String pm = "com_velreren_video";
        String identifier = null;
        // "com_velreren_video" becomes "com.velreren.video". Only that package reports itself as iqiyi;
        // every other host reports as pps. Example suffix: " IqiyiApp/iqiyi
        // IqiyiVersion/<versionName>".
        if (getActivity().getPackageName().equals(pm.replaceAll("_", "."))) {
            identifier = "iqiyi";
        } else {
            identifier = "pps";
        }
        try {
            PackageManager pm2 = getActivity().getPackageManager();
            PackageInfo info = pm2.getPackageInfo(getActivity().getPackageName(), 0);
            String versionName = info.versionName;
            String useragent = webView.getSettings().getUserAgentString();
            useragent = useragent + " IqiyiApp/" + identifier + " IqiyiVersion/" + versionName;
            webView.getSettings().setUserAgentString(useragent);
        } catch (Throwable e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * Only pay types "310" and "312" get cookies copied onto the page URL.
     */
    private boolean needsCookieSync() {
        return "310".equals(payType) || "312".equals(payType);
    }

    @Override
    public boolean consumeBackPress() {
        return true;
    }

    @Override
    public void onBackPressConsumed() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.p_vip_h5_fragment, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        WebViewUtils.setup(attachedActivity);
        super.onViewCreated(view, savedInstanceState);

        // The arguments are read before showPaySuccessToast, which needs payData to load the page
        // and payType for the cookie decision and the later result.
        payData = getArguments().getString("data");
        payType = getArguments().getString("payType");
        showPaySuccessToast();
    }
}
