package com.iqiyi.feeds;

/**
 * A web page to open in the pay web screen: its address and title.
 */
public class WebConfig {
    public final String url;
    public final String title;

    private WebConfig(Builder builder) {
        this.url = builder.url;
        this.title = builder.title;
    }

    public static class Builder {
        private String url = "";
        private String title = "";

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public WebConfig build() {
            return new WebConfig(this);
        }
    }
}
