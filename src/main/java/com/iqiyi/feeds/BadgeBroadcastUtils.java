/*
 * Delivers a badge-update intent as one package-targeted broadcast per resolved receiver.
 * updateBadge is the entry point: on Android 8.0 and later it first tries a copy of the intent
 * with a fixed badge action. When no receiver resolves that copy, it sends the original intent
 * through the same sendBroadcastBadge path, which throws ShortcutBadgeException if nothing
 * resolves.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.iqiyi.badge.ShortcutBadgeException;

import java.util.Collections;
import java.util.List;

public class BadgeBroadcastUtils {

    public static List<ResolveInfo> queryReceivers(Context context, Intent intent) {
        List<ResolveInfo> list = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // A null result from the package manager becomes an empty list, so callers can check the
        // size without a null test.
        return list == null ? Collections.<ResolveInfo>emptyList() : list;
    }

    public static void sendBroadcastBadge(Context context, Intent intent) throws ShortcutBadgeException {
        List<ResolveInfo> receivers = queryReceivers(context, intent);
        if (receivers.size() == 0) {
            throw new ShortcutBadgeException("unable to resolve intent: " + intent.toString());
        }
        for (ResolveInfo info : receivers) {
            // Each receiver gets its own copy, restricted by setPackage to that receiver's
            // package, so the caller's intent is never mutated between sends.
            Intent cloned = new Intent(intent);
            if (info != null) {
                cloned.setPackage(info.activityInfo.packageName);
                context.sendBroadcast(cloned);
            }
        }
    }

    public static void updateBadge(Context context, Intent intent) throws ShortcutBadgeException {
        boolean success = false;

        // For Android 8.0, try to use the newer interface first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Copying leaves the caller's intent and action intact for the fallback below.
            Intent newIntent = new Intent(intent);
            newIntent.setAction("com.iqiyi.badge.BADGE_COUNT_UPDATE");
            try {
                sendBroadcastBadge(context, newIntent);
                success = true;
            } catch (ShortcutBadgeException ex) {
                // Failed to send broadcast with the newer action
            }
        }

        // either device is not O, or O but without any receivers resolving, then fallback on old broadcast intents.
        if (!success) {
            sendBroadcastBadge(context, intent);
        }
    }

}
