package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.iqiyi.App;
import com.iqiyi.libraries.utils.PowerUtil;

import java.util.ArrayList;

public final class PermissionUtil {
    /**
     * @return true if the permission was granted, false otherwise.
     */
    public static boolean checkPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return ContextCompat.checkSelfPermission(context, permission) ==
                        PackageManager.PERMISSION_GRANTED;
            } catch (Throwable t) {
                return false;
            }
        } else {
            // Always return true for SDK < M
            return true;
        }
    }

    /**
     * Requests permissions that have not been granted.
     *
     * @param activity          registered Activity fragment
     * @param reqCode           request code for activity onRequestPermissionsResult
     * @param permissions       need to request permissions
     * @return true if permissions need to be requested, false otherwise.
     */
    public static boolean requestPermissions(FragmentActivity activity, int reqCode, String... permissions) {
        if (activity == null) {
            // no need request permission
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only permissions not yet granted are requested, so granted ones are not prompted
            // again.
            String[] used = filterDenied(activity, permissions);
            // filterDenied never returns null. The check matters only for an empty result.
            if (used == null || used.length <= 0) {
                // no need request permission
                return false;
            }

            // skip the request while the screen is locked on affected ROMs
            if (RomUtils.shouldCheckScreenLock()) {
                if (PowerUtil.isScreenLocked(App.get())) {
                    return false;
                }
            }

            // The result arrives in the activity's onRequestPermissionsResult with reqCode.
            activity.requestPermissions(used, reqCode);
            return true;
        } else {
            // Below M there is no runtime request, so nothing is asked.
            return false;
        }
    }


    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        return filterDenied(context, permissions);
    }

    /**
     * Returns the permissions not granted, in input order. A null input gives an empty array.
     */
    private static String[] filterDenied(Context context, String[] permissions) {
        if (permissions == null) {
            return new String[0];
        }

        ArrayList<String> denyPermissions = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (!checkPermission(context, permissions[i])) {
                denyPermissions.add(permissions[i]);
            }
        }
        return denyPermissions.toArray(new String[denyPermissions.size()]);
    }

}
