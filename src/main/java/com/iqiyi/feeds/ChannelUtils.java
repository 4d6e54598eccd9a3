package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The install channel (manifest meta-data "UMENG_CHANNEL") and the device ids the server assigns
 * at the first start (init login), kept as the app's qyid and qyid v2.
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }

    public static void setQyid(String qyid) {
        if (QyContext.appContext != null) {
            QyIdUtils.saveQiyiId(QyContext.appContext, qyid);
        }
    }

    public static void setQyidV2(String qyidV2) {
        DeviceMd5QyId.updateQyIdV2(qyidV2);
    }
}
