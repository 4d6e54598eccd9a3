package com.iqiyi.feeds;

/**
 * Where a VIP cashier spot leads: a link the {@link ActionRouter} opens.
 */
public class ActionRequest {
    public final String url;

    private ActionRequest(Builder builder) {
        this.url = builder.url;
    }

    public static class Builder {
        private String url;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public ActionRequest build() {
            return new ActionRequest(this);
        }
    }
}
