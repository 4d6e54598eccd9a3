package com.iqiyi.news;

import com.quanera.pingback.PingBackData;

/**
 * Builds the older code's pingback: its URL, its time and whether the URL carries the params
 * (type 1) or is the bare URL (type 0).
 */
public class PingBackDataBuilder {
    String url;
    Long time;
    int type;

    public PingBackDataBuilder setTime(long time) {
        this.time = time;
        return this;
    }

    public PingBackDataBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public PingBackDataBuilder markWithParams() {
        type = 1;
        return this;
    }

    public PingBackDataBuilder markWithoutParams() {
        type = 0;
        return this;
    }

    public PingBackData build() {
        return new PingBackData(url, time, false, type);
    }
}
