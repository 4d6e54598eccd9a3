package com.iqiyi.feeds;

import android.net.Uri;
import android.os.Bundle;

/**
 * The cashier pages get their start Uri in their arguments under "uri_data".
 */
public class UriUtils {
    public static final String KEY_URI = "uri_data";

    public static Bundle parseArguments(Uri uri) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_URI, uri);
        return args;
    }

    public static Bundle toBundle(Uri uri) {
        return parseArguments(uri);
    }

    /** The link under "uri_data", kept as a Uri or as its text (the cashier pages keep text). */
    public static Uri getUri(Bundle args) {
        Object uri = args == null ? null : args.get(KEY_URI);
        return uri instanceof String ? Uri.parse((String) uri) : (Uri) uri;
    }

    public static Uri parseUriFromBundle(Bundle args) {
        return getUri(args);
    }

    public static Uri getUriData(Bundle args) {
        return getUri(args);
    }

    public static Uri fromBundle(Bundle args) {
        return getUri(args);
    }
}
