package com.iqiyi.news;

import android.os.Bundle;

/** The key of the list a page was opened from ("KEY_SOURCE_KEY"), to continue that list. */
public class SourceKeyHelper {
    public static final String KEY_SOURCE_KEY = "KEY_SOURCE_KEY";

    public static String fromArguments(Bundle args) {
        return args == null ? null : args.getString(KEY_SOURCE_KEY);
    }
}
