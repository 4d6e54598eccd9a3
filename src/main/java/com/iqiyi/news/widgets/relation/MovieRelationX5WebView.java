/*
 * A frame that hosts either an X5 web view or, as a fallback, the platform MovieRelationWebView.
 * addWebView picks the X5 view only when WebViewInitState reports it enabled and the delegate
 * returns non-null, then inserts it at index 0 behind other children. getWebView returns null
 * until addWebView has run.
 */
package com.iqiyi.news.widgets.relation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.iqiyi.news.widgets.article.WebViewInitState;
import com.iqiyi.news.widgets.article.nested.INestedArticleWebView;

import iqiyi.com.dynamic.x5webview.X5WebViewDelegate;

public class MovieRelationX5WebView extends FrameLayout {

    INestedArticleWebView webView;
    public MovieRelationX5WebView(Context context) {
        super(context);

    }

    public MovieRelationX5WebView(Context context, AttributeSet attr) {
        super(context, attr);

    }

    public void addWebView() {

        if(WebViewInitState.isX5Enabled()){
            webView = (INestedArticleWebView) X5WebViewDelegate.createX5FromContext(getContext());
        }
        if(webView==null){
            webView = new MovieRelationWebView(getContext());
        }
        addView((View)webView, 0);
    }
    public INestedArticleWebView getWebView() {
        return webView;
    }

}
