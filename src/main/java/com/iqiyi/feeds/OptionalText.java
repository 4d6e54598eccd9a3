/*
 * Carries a URL string posted on the event bus. getText reports both null and an empty string as
 * null.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

public class OptionalText {
    private String url;

    public OptionalText(String url) {
        this.url = url;
    }

    public String getText() {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url;
    }
}
