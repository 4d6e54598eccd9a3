package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.iqiyi.datasource.network.api.AppConfig;

/**
 * The app's distribution channel (manifest meta-data "CHANNEL", else the app key) and the ids the
 * init call hands out.
 */
public class ChannelUtils {
    private static String qyid;
    private static String qyidV2;

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get("CHANNEL") != null) {
                return String.valueOf(meta.get("CHANNEL"));
            }
        } catch (Exception ignored) {
        }
        return AppConfig.MKEY;
    }

    public static void setQyid(String id) {
        qyid = id;
    }

    public static void setQyidV2(String id) {
        qyidV2 = id;
    }
}
