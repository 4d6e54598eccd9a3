package org.velreren.video.router.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.velreren.video.router.intent.QYIntent;

/**
 * Stand-in for the maker's page router: a route is one of the app's own screens that declares the
 * route address as a VIEW intent filter in the manifest. A route no screen declares opens nothing.
 */
public class ActivityRouter {
    private static final ActivityRouter INSTANCE = new ActivityRouter();

    public static ActivityRouter getInstance() {
        return INSTANCE;
    }

    /** Opens the route's screen with the request's extras; false when no screen declares it. */
    public boolean start(Context context, QYIntent request) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl()));
        intent.setPackage(context.getPackageName());
        intent.putExtras(request.getExtras());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
