/*
 * Supplies WebView clients by passing each request to the NewsDetailBridge given at construction,
 * so that bridge creates every client.
 */
package com.iqiyi.feeds;

import com.iqiyi.article.jsbridge.IClientFactory;
import com.iqiyi.article.jsbridge.IWebViewClient;

public class BridgeWebViewClientFactory  implements IClientFactory {
    NewsDetailBridge bridgeSession;
    public BridgeWebViewClientFactory(NewsDetailBridge bridge) {
        this.bridgeSession = bridge;
    }
    @Override
    public IWebViewClient getWebViewClient() {
        return bridgeSession.createWebViewClient();
    }
}
