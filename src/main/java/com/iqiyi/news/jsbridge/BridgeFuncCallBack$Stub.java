/*
 * Supplies empty implementations of every bridge callback, so a subclass overrides only the
 * callbacks it needs. Each default ignores the entity and the WebView and does nothing.
 */
package com.iqiyi.news.jsbridge;

import android.webkit.WebView;

/**
 * The class is abstract although it has no abstract methods, so it can only be used through a
 * subclass.
 */
public abstract class BridgeFuncCallBack$Stub implements  BridgeFuncCallBack {

        /**
         * 验证码
         */
        @Override
        public void onVerifyCode(CallResponseEntity entity, WebView webView) {

        }

        /**
         * 进入风控
         */
        @Override
        public void onEnterRiskControl(CallResponseEntity entity, WebView webView) {

        }

        @Override
        public void onDanceVoteBridge(CallResponseEntity entity, WebView webView) {

        }

        @Override
        public void onLoginGetActivityVote(CallResponseEntity entity, WebView webView) {
        }


        /**
         * web自定义item
         */
        @Override
        public void customViewItem(CallResponseEntity entity, WebView webView) {

        }

        /**
         *  分享
         */
        @Override
        public void onShare(CallResponseEntity entity, WebView webView) {
        }

        @Override
        public void onLogon(CallResponseEntity entity, WebView webView) {

        }

        @Override
        public void onPop(CallResponseEntity entity, WebView webView) {

        }
    }
