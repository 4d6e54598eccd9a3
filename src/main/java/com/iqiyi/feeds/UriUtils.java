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

    public static Uri getUri(Bundle args) {
        return args == null ? null : (Uri) args.getParcelable(KEY_URI);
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
