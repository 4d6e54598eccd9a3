/*
 * Answers whether the app already holds one runtime permission, using the support library's self
 * check.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/** The account pages' runtime-permission check. */
public class AccountPermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        // Only PERMISSION_GRANTED gives true; any other result gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
