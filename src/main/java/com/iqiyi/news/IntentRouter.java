package com.iqiyi.news;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Turns a route link the app writes (iqiyinews://com.iqiyi.news/route?page=..) into the intent that
 * opens it: a VIEW intent for this app, which the route page (RouteActivity) receives and hands on.
 */
public class IntentRouter {

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public static Intent buildIntent(Context context, String url) {
        return createIntent(context, url);
    }

    public static Intent toIntent(Context context, String url) {
        return createIntent(context, url);
    }
}
