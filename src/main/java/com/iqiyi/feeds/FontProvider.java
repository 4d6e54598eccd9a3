/*
 * Default font lookups: both methods return null for any input, giving no typeface and no font
 * name.
 */
package com.iqiyi.feeds;

import android.graphics.Typeface;

public class FontProvider {

    public Typeface resolveTypeface(String fontPath) {
        return null;
    }

    public String resolveFontName(String style) {
        return null;
    }
}
