/*
 * Web page fragment for the task list. It attaches the web view and hides the progress bar and
 * title bar, checks the network before loading, and moves between error and loaded states. Both a
 * page title containing "error" and the bridge client's result callback can drive those states.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.iqiyi.feeds.jsbridge.BaseWebViewFragment;
import com.iqiyi.feeds.jsbridge.JSBridgeWebClient;
import com.iqiyi.feeds.jsbridge.TaskListJSBridgeWebClient;

public class TaskListWebFragment extends BaseWebViewFragment {

    private void setupWebView() {
        // The web view is added only if it has no parent yet, so calling this again does not
        // attach it twice.
        if (mWebView != null && mWebView.getParent() == null) {
            webview_container.addView(mWebView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (mWebView != null) {
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // The match is case-insensitive, so titles such as "Error 404" also flag the
                    // bridge client as failed.
                    if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                        if (jsBridgeWebClient instanceof TaskListJSBridgeWebClient) {
                            ((TaskListJSBridgeWebClient) jsBridgeWebClient).setError(true);
                        }
                    }
                }
            });
        }
        progressBar.setVisibility(View.GONE);
        webview_title_layout.setVisibility(View.GONE);
    }

    @Override
    public void onErrorRetry() {
        super.onErrorRetry();
        reload();
    }

    @Override
    public void loadWebUri() {
        setupWebView();
        // Without a network it shows error 1 and skips loading.
        if (!NetworkUtil.checkNetworkAsync()) {
            showError(1);
            return;
        }
        reload();
    }

    public void reload() {
        // Sets overlay state 0 before starting the load; the bridge callback then hides it on
        // success or shows error 1 on failure.
        showError(0);
        mWebView.loadUrl(mUrl);
    }

    @Override
    public JSBridgeWebClient createJsBridgeWebClient() {
        jsBridgeWebClient = new TaskListJSBridgeWebClient();
        ((TaskListJSBridgeWebClient) jsBridgeWebClient).setCallBack(new TaskListJSBridgeWebClient.ResultCallBack() {

            @Override
            public void isSuccess(boolean isSuccess, String url) {
                // Results for URLs containing TaskWebHolder.cacheTag are ignored and leave the
                // error state unchanged; an empty URL is still handled.
                if(TextUtils.isEmpty(url) || !url.contains(TaskWebHolder.cacheTag)){
                    if (isSuccess) {
                        hideError();
                    } else {
                        showError(1);
                    }
                }
            }
        });
        return jsBridgeWebClient;
    }

    @Override
    public void initView() {
        super.initView();
        // Places the error overlay over the web view container instead of the default container.
        getErrorOverlay().setContainer(webview_container);
    }
}
