package com.iqiyi.news.videougc.common.bridge;

import android.support.annotation.Keep;

import com.iqiyi.news.StartInfoParser;

/**
 * Each getter reads the StartInfoParser static field at call time, so the results change when
 * those fields change.
 */
@Keep
public class UGCSharedParamGetterImpl implements UGCSharedParamGetter {
    @Override
    public boolean isUGCEnabled() {
        return StartInfoParser.ugcEnabled;
    }

    @Override
    public long getMaxShotTime() {
        return StartInfoParser.maxShotTime;
    }

    @Override
    public long getMinShotTime() {
        return StartInfoParser.minShotTime;
    }

    @Override
    public String getLibMtcnnPath() {
        return StartInfoParser.libMtcnnPath;
    }

    @Override
    public int getLibMtcnnVersion() {
        return StartInfoParser.libMtcnnVersion;
    }
}
