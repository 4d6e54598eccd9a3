/*
 * Forwards pinch-zoom factors from a scale gesture to the page's fingerZoom JavaScript function.
 */
package com.iqiyi.news.jsbridge;

import android.view.ScaleGestureDetector;
import android.webkit.WebView;

class JSBridgeRelationWebClient$WebJsSCaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        WebView mWebView;
        float mCurFactor = 1f;

        public JSBridgeRelationWebClient$WebJsSCaleListener(WebView webView) {
            mWebView = webView;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mCurFactor = detector.getScaleFactor();
            if (mWebView != null) {
                mWebView.loadUrl("javascript:fingerZoom(" + mCurFactor + ")");
            }
            // Returning false leaves each event unhandled, so the factor stays relative to the
            // gesture start, for example 1.2 and then 1.5 as the fingers spread.
            return false;
        }

    }
