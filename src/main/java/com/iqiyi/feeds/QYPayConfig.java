/*
 * Holds the four host adapters the pay pages call into. They are set through the nested Builder,
 * then read through final public fields.
 */
package com.iqiyi.feeds;

/**
 * What the host app lends the pay pages (its passport, user, pingback and web-view sides), kept
 * in {@link GlobalContext} when the pay entry starts.
 */
public class QYPayConfig {
    public final PayPassportAdapter passportAdapter;
    public final PayUserInfoAdapter userInfoAdapter;
    public final PayPingbackAdapter pingbackAdapter;
    public final PayWebViewAdapter webViewAdapter;

    /**
     * Copies the builder's fields once; a setter never called leaves that field null, and later
     * builder changes never reach a config already built.
     */
    private QYPayConfig(Builder builder) {
        passportAdapter = builder.passportAdapter;
        userInfoAdapter = builder.userInfoAdapter;
        pingbackAdapter = builder.pingbackAdapter;
        webViewAdapter = builder.webViewAdapter;
    }

    public static class Builder {
        private PayPassportAdapter passportAdapter;
        private PayUserInfoAdapter userInfoAdapter;
        private PayPingbackAdapter pingbackAdapter;
        private PayWebViewAdapter webViewAdapter;

        public Builder setPassportAdapter(PayPassportAdapter adapter) {
            passportAdapter = adapter;
            return this;
        }

        public Builder setUserInfoAdapter(PayUserInfoAdapter adapter) {
            userInfoAdapter = adapter;
            return this;
        }

        public Builder setPingbackAdapter(PayPingbackAdapter adapter) {
            pingbackAdapter = adapter;
            return this;
        }

        public Builder setWebViewAdapter(PayWebViewAdapter adapter) {
            webViewAdapter = adapter;
            return this;
        }

        /**
         * Each call makes a new config, so one builder can be changed and built again without
         * touching earlier results.
         */
        public QYPayConfig build() {
            return new QYPayConfig(this);
        }
    }
}
