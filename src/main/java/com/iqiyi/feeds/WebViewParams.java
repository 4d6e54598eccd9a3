package com.iqiyi.feeds;

import com.velreren.financesdk.forpay.webview.PayWebConfiguration;

/** A web page for the pay pages' web screen: its address, under the page's own title. */
public class WebViewParams extends PayWebConfiguration {

    WebViewParams(String url) {
        super("", url, true);
    }

    public static class Builder {
        private String url = "";

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public WebViewParams build() {
            return new WebViewParams(url);
        }
    }
}
