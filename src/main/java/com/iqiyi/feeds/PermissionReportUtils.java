/*
 * Reads the notification setting and four runtime permissions and turns each into a report code.
 * Each getXxxCode method calls the matching hasXxxPermission check, and those checks all go
 * through hasPermission against the app context. getPermissionCode instead maps a permission name
 * plus a result that the caller already has, as a request callback gives. reportPermissions sends
 * all five codes in one ActionReporter call.
 */
package com.iqiyi.feeds;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.iqiyi.App;

/**
 * Each code has the form "<n>_<state>": 1 notifications, 2 storage, 3 calendar, 4 contacts, 5 fine
 * location. State 1 means granted, 0 means denied.
 */
public class PermissionReportUtils {

    /**
     * 获取可读code，未知权限返回null
     */
    public static String getPermissionCode(String permission, boolean isGranted) {
        // Null and empty names return here, before the switch, which would throw on a null string.
        if (TextUtils.isEmpty(permission)) {
            return null;
        }
        String code = null;
        // Notifications have no case, so code 1 never comes from here; any other permission falls
        // to default and stays null. For example, a granted WRITE_CALENDAR gives "3_1".
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                code = isGranted ? "2_1" : "2_0";
                break;
            case Manifest.permission.WRITE_CALENDAR:
                code = isGranted ? "3_1" : "3_0";
                break;
            case Manifest.permission.READ_CONTACTS:
                code = isGranted ? "4_1" : "4_0";
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                code = isGranted ? "5_1" : "5_0";
                break;
            default:
                break;
        }
        return code;
    }


    /**
     * 是否打开了通知权限
     */
    public static boolean isNotificationEnabled() {
        // Reads the current notification setting on each call; nothing is cached.
        return NotificationManagerCompat.from(App.get()).areNotificationsEnabled();
    }


    /**
     * 是否允许了对应权限
     *
     * @return 默认返回false
     */
    public static boolean hasPermission(String permission) {
        boolean res = false;
        try {
            // Any exception or error counts as not
            // granted.
            res = (ContextCompat.checkSelfPermission(App.get(), permission) == PackageManager.PERMISSION_GRANTED);
        } catch (Throwable throwable) {
        }
        // False unless the check both ran and returned PERMISSION_GRANTED.
        return res;
    }

    /**
     * 是否有存储权限
     */
    public static boolean hasStoragePermission() {
        // Storage is judged by the write permission alone, the same one getPermissionCode maps to
        // code 2.
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 是否有读通讯录权限
     */
    public static boolean hasContactsPermission() {
        return hasPermission(Manifest.permission.READ_CONTACTS);
    }

    /**
     * 是否有日历访问权限
     */
    public static boolean hasCalendarPermission() {
        // Calendar is judged by the write permission alone, matching code 3.
        return hasPermission(Manifest.permission.WRITE_CALENDAR);
    }

    /**
     * 是否有精准定位权限
     */
    public static boolean hasLocationPermission() {
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 返回可读code
     */
    public static String getNotificationCode() {
        // Unlike the other codes, this one reflects a system setting, not a runtime permission.
        String code;
        // For example, notifications turned off in the system settings give "1_0".
        if (isNotificationEnabled()) {
            code = "1_1";
        } else {
            code = "1_0";
        }
        return code;
    }

    /**
     * 返回可读code
     */
    public static String getStorageCode() {
        String code;
        // The state is queried again on every call, so each report shows the current grant.
        if (hasStoragePermission()) {
            code = "2_1";
        } else {
            code = "2_0";
        }
        return code;
    }

    /**
     * 返回可读code
     */
    public static String getContactsCode() {
        String code;
        if (hasContactsPermission()) {
            code = "4_1";
        } else {
            code = "4_0";
        }
        return code;
    }

    /**
     * 返回可读code
     */
    public static String getCalendarCode() {
        String code;
        if (hasCalendarPermission()) {
            code = "3_1";
        } else {
            code = "3_0";
        }
        return code;
    }

    /**
     * 返回可读code
     */
    public static String getLocationCode() {
        String code;
        if (hasLocationPermission()) {
            code = "5_1";
        } else {
            code = "5_0";
        }
        return code;
    }

    /**
     * 上报权限状态
     */
    public static void reportPermissions() {
        /*
        1->通知权限
        2->存储
        3->日历访问
        4->通讯录
        5->精确定位
         */
        ActionReporter.reportActions(getStorageCode(), getNotificationCode(), getContactsCode(), getCalendarCode(), getLocationCode());
    }


}
