package com.iqiyi.news;

import android.app.Activity;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Makes sure the image loader a short-video screen draws its covers with is ready in the
 * process the screen runs in.
 */
public class ActivityInitializer {
    public static void init(Activity activity) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(activity.getApplicationContext());
        }
    }
}
