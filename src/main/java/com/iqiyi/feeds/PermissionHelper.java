/*
 * Turns the grant results of a runtime permission request into report codes and sends each known
 * code through ActionReporter.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Reports the result of each runtime permission request as its permission code.
 */
public class PermissionHelper {

    public static void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            return;
        }
        // The loop stops at the shorter array, so unmatched entries are skipped; permissions
        // without a code (null) are not reported.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            String code = PermissionReportUtils.getPermissionCode(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
            if (code != null) {
                ActionReporter.reportActions(code);
            }
        }
    }
}
