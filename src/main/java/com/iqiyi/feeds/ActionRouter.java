package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a spot's link in the app that handles it (web pages in the browser).
 */
public class ActionRouter {

    public static void route(Context context, ActionRequest request) {
        if (context == null || request == null || CommonUtils.isEmpty(request.url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }
}
