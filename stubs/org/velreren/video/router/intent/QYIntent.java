/*
 * Holds a route address and its extras Bundle; withParams returns this for chaining.
 */
package org.velreren.video.router.intent;

import android.os.Bundle;

/**
 * Stand-in for the maker's page router's request: a route address ("iqiyi://router/...") and the
 * extras the page gets.
 */
public class QYIntent {
    private final String url;
    private final Bundle extras = new Bundle();

    public QYIntent(String url) {
        this.url = url;
    }

    public QYIntent withParams(String key, Object value) {
        if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else {
            extras.putString(key, value == null ? null : String.valueOf(value));
        }
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Bundle getExtras() {
        return extras;
    }
}
