/*
 * A SharedPrefsPageBase whose inherited mSharedPreferences is the app's default preferences file,
 * chosen by PreferenceManager from the given context.
 */
package com.iqiyi.spkit;

import android.content.Context;
import android.preference.PreferenceManager;

import com.iqiyi.feeds.SharedPrefsPageBase;

/**
 * Default SharedPreferences save
 */
public class DefaultSPHandler extends SharedPrefsPageBase {

    public DefaultSPHandler(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

}
