/*
 * Static holder for the shared Application and a true-by-default flag.
 */
package com.iqiyi.feeds;

import android.app.Application;

public class AppContext {
    public static Application app;
    public static boolean enabled = true;
}
