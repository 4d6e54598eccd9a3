package com.iqiyi.feeds;

import android.content.ComponentName;
import android.content.Context;

import com.iqiyi.badge.ShortcutBadgeException;

import java.util.List;

/**
 * Badge implementation for launcher packages.
 */
public interface LauncherBadger {

    /**
     * Applies changes to the numeric badge value.
     *
     * @param context The context
     * @param launcherClass The launcher (activity) component
     * @param badgeCount The desired badge value
     * @throws ShortcutBadgeException Some error occurred in badging process
     */
    void setBadgeCount(Context context, ComponentName launcherClass, int badgeCount) throws ShortcutBadgeException;

    /**
     *  List of package names for this badger
     *
     * @return List of package names
     */
    List<String> getPackageNames();
}
