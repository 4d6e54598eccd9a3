/*
 * Static store set up by init, which creates the persisted seen-map and to-do set and records the
 * app's last update time from PackageManager. That time stays -1 if the package lookup throws.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class TagStore {

    private static PersistedTagMap seenMap;
    private static PersistedStringSet toDoSet;
    private static ArrayList<String> pendingTags;

    private static long lastUpdateTime = -1;

    public static void init(Context context) {
        seenMap = new PersistedTagMap(context, "TagLastSeenMap");
        toDoSet = new PersistedStringSet(context, "ToDoSet");
        // Created only on the first init, so later calls keep its entries while the two persisted
        // stores are rebuilt.
        if (pendingTags == null) {
            pendingTags = new ArrayList<String>();
        }

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            lastUpdateTime = packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

}
