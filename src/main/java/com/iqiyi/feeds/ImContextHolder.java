package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.App;

/**
 * The application context used by the IM message service.
 */
public class ImContextHolder {
    public static Context getContext() {
        return App.get();
    }
}
