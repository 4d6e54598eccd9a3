// Stand-in for the IM SDK's host table (com.iqiyi.hcim.http.EnvironmentHelper); hosts are the project's anonymised ones.
package com.iqiyi.hcim.http;

import android.content.Context;

public class EnvironmentHelper {
    private static boolean demo;

    /** A debuggable app build uses the demo environment. */
    public static void init(Context context) {
        demo = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDemo(Context context) {
        return demo;
    }

    public static String getImHost() { return "im-conn.example"; }
    public static String getApiHost() { return "im-api.example"; }
    public static String getHistoryHost() { return "im-hist.example"; }
    public static String getOpenAuthHost() { return "im-open-conn.example"; }
    public static String getOpenApiHost() { return "im-open-api.example"; }
    public static String getOpenHistoryHost() { return "im-open-hist.example"; }
}
