/*
 * Returns DeviceFingerprint.get() straight through on each call, with no caching here.
 */
package com.iqiyi.news.plugin.score.service;

import android.support.annotation.Keep;

import com.iqiyi.news.DeviceFingerprint;

@Keep
public class DfpGetterImpl implements DfpGetter {
    @Override
    public String getDfp() {
        return DeviceFingerprint.get();
    }
}
