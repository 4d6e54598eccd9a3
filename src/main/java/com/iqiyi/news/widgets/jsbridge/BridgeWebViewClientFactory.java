/*
 * Gives the client factory interface the web view client held by the bridge web view passed at
 * construction.
 */
package com.iqiyi.news.widgets.jsbridge;

public class BridgeWebViewClientFactory implements IClientFactory {

    BridgeWebViewImpl bridgeWebView;

    public BridgeWebViewClientFactory(BridgeWebViewImpl bridgeWebView) {
        this.bridgeWebView = bridgeWebView;
    }

    @Override
    public IWebViewClient getWebViewClient() {
        return bridgeWebView.getBridgeWebViewClient();
    }

}
