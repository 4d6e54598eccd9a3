package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The source page params (s2, s3, s4) a request carries: those the activity was opened with.
 */
public class PageParams {
    public static Map<String, String> fromActivity(Activity activity) {
        Map<String, String> params = new HashMap<>();
        if (activity == null) {
            return params;
        }
        Intent intent = activity.getIntent();
        for (String key : new String[]{"s2", "s3", "s4"}) {
            String value = intent == null ? null : intent.getStringExtra(key);
            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }
        return params;
    }
}
