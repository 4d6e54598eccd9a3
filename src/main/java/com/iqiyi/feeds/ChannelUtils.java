package com.iqiyi.feeds;

import android.content.Context;

/**
 * The install channel, and the device ids that the init-login answer hands back (stored where
 * QyIdUtils and DeviceMd5QyId read them).
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        return AppVersionUtils.getChannel(context);
    }

    public static void setQyid(String qyid) {
        QyIdUtils.saveQiyiId(AppContextHolder.getAppContext(), qyid);
    }

    public static void setQyidV2(String qyidV2) {
        DeviceMd5QyId.saveQyIdV2(AppContextHolder.getAppContext(), qyidV2);
    }
}
