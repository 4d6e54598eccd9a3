/*
 * Ties a nested article web view to a MovieRelationWebViewClientImpl and forwards loads to that
 * view. The constructor builds the client first, using the context as host only when it implements
 * MovieRelationImpl. It then calls init with a factory that returns that client, so the client has
 * to exist before init runs.
 */
package com.iqiyi.news.widgets.relation;

import android.content.Context;

import com.iqiyi.article.nested.INestedArticleWebView;

public class MovieRelationWebViewImpl {

    INestedArticleWebView webView;
    Context mContext;
    MovieRelationWebViewClientImpl webViewClient;
    public MovieRelationWebViewImpl(Context context, INestedArticleWebView webView1){

        this.webView = webView1;

        this.mContext = context;

        if(this.mContext instanceof MovieRelationImpl){
            webViewClient = new MovieRelationWebViewClientImpl(this, (MovieRelationImpl) mContext);
        }else{
            webViewClient = new MovieRelationWebViewClientImpl(this, null);
        }
        if(this.webView!= null){
            this.webView.init(new MovieRelationWebViewClientFactory(this));
        }
    }

    public MovieRelationWebViewClientImpl getBridgeWebViewClient(){
        return webViewClient;
    }
    public void loadUrlProxy(String url){
        // Loads are dropped without notice when no web view was given.
        if(webView!=null){
            webView.loadUrlProxy(url);
        }

    }
    public String getSubTitle(){

        if(webViewClient!=null){
            return webViewClient.getSubTitle();
        }
        return "";
    }
}
