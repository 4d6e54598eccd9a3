/*
 * Holds a private map from strings to integer counts, marked for library-group use only.
 */
package com.iqiyi.feeds;

import android.support.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class StringCountHolder {
    private Map<String, Integer> counts = new HashMap<>();
}
