/*
 * Turns a query into a map of decoded names to values, in the order names first appear; null or
 * empty input gives an empty map.
 */
package com.iqiyi.feeds;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits a URL's query (a=1&b=2) into its parameters, decoded, in their order.
 */
public class QueryParser {

    public static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            // Splits at the first '=' only: "a=b=c" gives a → "b=c", and "a" alone gives an empty
            // value.
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(Uri.decode(key), Uri.decode(value));
        }
        return params;
    }
}
