package com.iqiyi.spkit;

import android.content.Context;

/**
 * Test helper: binds SPKit to the current test's application, as a fresh process start would.
 */
public class SPKitReset {
    public static void bindTo(Context context) {
        SPKit.mInstance = null;
        SPKit.getInstance().init(context);
    }
}
