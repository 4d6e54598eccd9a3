/*
 * Holds an in-memory string set and opens the SharedPreferences file named "PersistedSet" plus the
 * given name through a background SharedPrefsLoader.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

class PersistedStringSet {
    private final SharedPrefsLoader loader;
    private Set<String> items = new HashSet<String>();

    PersistedStringSet(Context context, String name) {
        String loaderName = "PersistedSet".concat(name);
        loader = new SharedPrefsLoader(context, loaderName);
    }
}
