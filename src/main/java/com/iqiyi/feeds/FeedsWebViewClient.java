/*
 * Takes over every navigation in the WebView it is set on. Links starting with the feedsapp prefix
 * are unwrapped and posted on the event bus as an OptionalText. All other links go nowhere,
 * because shouldOverrideUrlLoading always returns true.
 */
package com.iqiyi.feeds;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class FeedsWebViewClient extends WebViewClient {

    /**
     * Splits a raw query on & and then on =, leaving values still encoded. For example,
     * "a=1&b&&c=2=3" gives a=1, b="" and c=2: the empty piece is skipped and text after a second =
     * is lost. A later duplicate key overwrites an earlier one.
     */
    private Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        String[] parts = query.split("[&]");
        for (String part : parts) {
            String[] splits = part.split("[=]");
            if (splits.length > 1) {
                params.put(splits[0], splits[1]);
            } else {
                if (!"".equals(splits[0])) {
                    params.put(splits[0], "");
                }
            }
        }
        return params;
    }

    /**
     * Returns null for a null or empty url. Otherwise it returns either the url itself or the
     * target it wraps.
     */
    private String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        Map<String, String> params = parseQuery(query);
        int viewType = 0;
        try {
            // A missing viewType makes Integer.valueOf(null) throw NumberFormatException, and so
            // does a non-number. In both cases viewType stays 0 and the url comes back unchanged.
            viewType = Integer.valueOf(params.get("viewType"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Only viewType 1005 together with a url parameter swaps in that parameter,
        // percent-decoded; for example, url=a%3Fb yields a?b.
        if (viewType == 1005 && params.containsKey("url")) {
            url = Uri.decode(params.get("url"));
        }
        return url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url2) {
        // Matching links may post null when resolveUrl gets an empty string, which
        // OptionalText.getText reports as null.
        if (url2.startsWith("feedsapp://feeds.example")) {
            url2 = resolveUrl(url2);
            EventBusUtils.getEventBus().post(new OptionalText(url2));
        }
        return true;
    }
}
