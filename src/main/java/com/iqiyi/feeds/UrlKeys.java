package com.iqiyi.feeds;

import okhttp3.Call;
import okhttp3.Protocol;

/** Names for a call and its protocol in the network events. */
public class UrlKeys {

    /** A call's key: its request's URL. */
    public static String getCallKey(Call call) {
        return call.request().url().toString();
    }

    /** "http/1.1", "h2", ...; "" when none was negotiated. */
    public static String getProtocolName(Protocol protocol) {
        return protocol == null ? "" : protocol.toString();
    }
}
