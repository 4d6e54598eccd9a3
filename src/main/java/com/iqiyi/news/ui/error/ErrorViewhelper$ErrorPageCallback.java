/*
 * Receives retry taps that ErrorViewhelper's listeners make while network is available.
 */
package com.iqiyi.news.ui.error;

import android.support.annotation.Keep;

@Keep
public interface ErrorViewhelper$ErrorPageCallback {
    void onRefreshClick();
}
