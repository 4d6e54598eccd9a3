package com.iqiyi.feeds;

import android.net.Uri;

import okhttp3.Call;
import okhttp3.Protocol;

/**
 * Keys under which request metrics are grouped: a URL's host and path, without its query.
 */
public class UrlKeys {

    public static String keyOf(String url) {
        if (url == null) {
            return "";
        }
        Uri uri = Uri.parse(url);
        return uri.getHost() == null ? url : uri.getHost() + (uri.getPath() == null ? "" : uri.getPath());
    }

    public static String getCallKey(Call call) {
        return keyOf(call.request().url().toString());
    }

    /** okhttp's name of the protocol ("http/1.1", "h2"), or null before one is known. */
    public static String getProtocolName(Protocol protocol) {
        return protocol == null ? null : protocol.toString();
    }
}
