/*
 * Contract for a source of ad data, keyed by Android Context. It supplies creatives, their count,
 * slot info, app version and a config path, and lets callers update a slot.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.Collection;

public interface AdDataSource {
    Collection<AdCreative> getCreatives(Context context);

    int getCreativeCount(Context context);

    AdCreative getCreative(Context context, String s);

    String getAppVersion(Context context);

    void updateSlot(Context context, String s, String s1);

    String getCurrentId();

    AdSlotInfo getSlotInfo(@NonNull String slotId);

    String getConfigPath(Context context);
}
