/*
 * WebView subclass whose constructors defer to WebView. Its setOverScrollMode catches any
 * Exception from the superclass call and prints the stack trace instead of letting it reach the
 * caller.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 用来为webview统一处理异常的
 */

public class SafeWebView extends WebView {
    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        try {
            super.setOverScrollMode(overScrollMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
