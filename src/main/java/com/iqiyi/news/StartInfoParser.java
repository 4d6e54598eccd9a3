package com.iqiyi.news;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.iqiyi.news.videougc.common.bean.VideoUGCStartInfo;

/**
 * The short-video settings the start and the dynamic config hand in, and the record screen's
 * start info read from its JSON (a missing or non-positive length takes the configured longest
 * shot time).
 */
public class StartInfoParser {
    public static boolean ugcEnabled;
    public static long ugcMinShotTime = 3000L;
    public static long ugcMaxShotTime = 15000L;
    public static String mtcnnModelPath;
    public static int videoUgcCount;

    public static VideoUGCStartInfo parse(String startInfoData) {
        VideoUGCStartInfo info = null;
        if (!TextUtils.isEmpty(startInfoData)) {
            try {
                info = JSON.parseObject(startInfoData, VideoUGCStartInfo.class);
            } catch (Exception ignored) {
            }
        }
        if (info == null) {
            info = new VideoUGCStartInfo();
        }
        if (info.maxDuration <= 0) {
            info.maxDuration = ugcMaxShotTime;
        }
        return info;
    }
}
