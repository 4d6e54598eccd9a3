/*
 * Declares eight callbacks, each taking a bridge call entity and a WebView, and
 * BridgeFuncCallBack$Stub gives all of them empty defaults.
 */
package com.iqiyi.news.jsbridge;

import android.webkit.WebView;

/**
 * webview ："自定义view"/"投票"
 */
public interface BridgeFuncCallBack {
    void onVerifyCode(CallResponseEntity entity, WebView webView);
    void onEnterRiskControl(CallResponseEntity entity, WebView webView);
    void onDanceVoteBridge(CallResponseEntity entity, WebView webView);
    void onLoginGetActivityVote(CallResponseEntity entity, WebView webView);
    void customViewItem(CallResponseEntity entity, WebView webView);
    void onShare(CallResponseEntity entity, WebView webView);
    void onLogon(CallResponseEntity entity, WebView webView);
    void onPop(CallResponseEntity entity, WebView webView);
}
