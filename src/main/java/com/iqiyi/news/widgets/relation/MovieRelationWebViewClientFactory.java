/*
 * Supplies the web view client held by a MovieRelationWebViewImpl; each call to getWebViewClient
 * reads it from that object again rather than caching it.
 */
package com.iqiyi.news.widgets.relation;

import com.iqiyi.article.jsbridge.IClientFactory;
import com.iqiyi.article.jsbridge.IWebViewClient;

public class MovieRelationWebViewClientFactory implements IClientFactory {


    MovieRelationWebViewImpl mMovieWebViewImpl;
    public MovieRelationWebViewClientFactory(MovieRelationWebViewImpl impl) {

        mMovieWebViewImpl = impl;

    }

    @Override
    public IWebViewClient getWebViewClient() {
        return mMovieWebViewImpl.getBridgeWebViewClient();
    }
}
