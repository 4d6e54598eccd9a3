package com.iqiyi.feeds;

import android.content.Context;

import com.velreren.net.adapter.HttpRequest;

/** How the pay pages' requests go out: retries and time-out (seconds), set once at pay set-up. */
public class PayHttpManager {
    private static final PayHttpManager INSTANCE = new PayHttpManager();
    private Builder config = new Builder();

    public static PayHttpManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Builder builder) {
        config = builder;
    }

    /** A request of the pay pages, with the set retries and time-out. */
    public <T> HttpRequest.Builder<T> newRequest() {
        int millis = config.timeoutSeconds * 1000;
        return new HttpRequest.Builder<T>().setRetryCount(config.retries)
                .setConnectTimeout(millis).setReadTimeout(millis).setWriteTimeout(millis);
    }

    public static class Builder {
        int retries = 1;
        int timeoutSeconds = 10;

        public Builder configure(int retries, int timeoutSeconds) {
            this.retries = retries;
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }
    }
}
