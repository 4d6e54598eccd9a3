package com.iqiyi.news;

import android.view.View;

/**
 * Traces the screens whose content is set: logs each under its tag when debug logging is on.
 */
public class ActivityTracer {

    private static final ActivityTracer INSTANCE = new ActivityTracer();

    private final String tag = "ActivityTracer";

    public static ActivityTracer getInstance() {
        return INSTANCE;
    }

    public static String getTag(ActivityTracer tracer) {
        return tracer.tag;
    }

    public static void onActivityCreated(ActivityTracer tracer, Object activity, View decorView) {
        if (Logger.isDebug) {
            Logger.d(tracer.tag, "onActivityCreated " + activity + " " + decorView);
        }
    }
}
