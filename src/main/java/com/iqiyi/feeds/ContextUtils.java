package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.view.ContextThemeWrapper;

import org.velreren.pluginlibrary.utils.ResourcesToolForPlugin;

/**
 * The host app's context and resources as seen from any context, plug-in or not.
 */
public class ContextUtils {

    public static Context getAppContext(Context context) {
        if (context == null) {
            return QyContext.appContext;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    public static Resources getHostResources(Context context) {
        return getAppContext(context).getResources();
    }

    /** The context with the app's theme, for views built outside an Activity. */
    public static Context getThemedContext(Context context) {
        Context app = getAppContext(context);
        int theme = app.getApplicationInfo().theme;
        Context base = context != null ? context : app;
        return theme == 0 ? base : new ContextThemeWrapper(base, theme);
    }

    /** Looks up the host app's resource ids by name. */
    public static ResourcesToolForPlugin getHostResourceTool(Context context) {
        return new ResourcesToolForPlugin(getAppContext(context));
    }
}
