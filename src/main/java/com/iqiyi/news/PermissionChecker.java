/*
 * Filters the asked permissions down to those not granted, keeping their order, and opens the
 * system's details page for this app so the user can grant them by hand.
 */
package com.iqiyi.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Which of the asked permissions the app does not hold, and the way to the app's settings page.
 */
public class PermissionChecker {
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        final List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // The result is an empty array, never null, when every permission is held or none were
        // asked.
        return denied.toArray(new String[0]);
    }

    public static void openSettings(Activity activity) {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The settings page is started in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If nothing handles the intent, the exception is swallowed and no page opens.
        try {
            activity.startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
