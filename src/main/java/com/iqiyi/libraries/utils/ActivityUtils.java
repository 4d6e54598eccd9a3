package com.iqiyi.libraries.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Starts activities from the application context, which needs a new task.
 */
public class ActivityUtils {

    public static void startActivity(Intent intent) {
        Context context = Utils.getApp();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
