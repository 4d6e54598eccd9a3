/*
 * Answers UGCSharedParamGetter by reading static fields of StartInfoParser at call time, so each
 * result follows whatever those fields hold then. It stores no state of its own.
 */
package com.iqiyi.news.videougc.common.bridge;

import android.support.annotation.Keep;

import com.iqiyi.news.StartInfoParser;

@Keep
public class UGCSharedParamGetterImpl implements UGCSharedParamGetter {
    @Override
    public boolean isUGCEnabled() {
        return StartInfoParser.ugcEnabled;
    }

    @Override
    public long getMaxShotTime() {
        return StartInfoParser.ugcMaxShotTime;
    }

    @Override
    public long getMinShotTime() {
        return StartInfoParser.ugcMinShotTime;
    }

    @Override
    public String getLibMtcnnPath() {
        return StartInfoParser.mtcnnModelPath;
    }

    @Override
    public int getLibMtcnnVersion() {
        return StartInfoParser.videoUgcCount;
    }
}
