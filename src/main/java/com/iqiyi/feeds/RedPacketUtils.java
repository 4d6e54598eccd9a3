/*
 * Helpers for a red-packet campaign: opening its countdown web page and deciding whether the
 * campaign is inside its active window with usable rules.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.feeds.redpacket.RPInfo;

import java.util.Arrays;

public class RedPacketUtils {

    public static void openCountdownPage(Context context) {
        //打开活动落地页
        String url = String.format("http://static.example/activity/v1/countdown.html", PassportStore.getUserAccount(), QyContext.getCompositeId(context), QyContext.getDeviceKey(context));
        PageLauncher.buildWebPostcard(url, "").navigation();
    }

    public static boolean isActivityRunnable(RPInfo info) {
        // A null info or a non-positive start or end time means the campaign is not runnable.
        if (info == null || info.activity.startTime <= 0 || info.activity.endTime <= 0) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // Both bounds are exclusive, so a time equal to start or end counts as outside; interval
        // and time slot must both be positive.
        return currentTime > info.activity.startTime
                && currentTime < info.activity.endTime
                && Arrays.asList(info.rule.tactic.split(",")).size() > 0
                && info.rule.interval > 0
                && info.rule.timeSlot > 0;
    }

}
