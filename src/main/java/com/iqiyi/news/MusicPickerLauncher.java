package com.iqiyi.news;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the music picker for a result: "musicEntity" holds the chosen track, result code 101
 * means "no music". hasMusic offers that choice.
 */
public class MusicPickerLauncher {
    public static final String ACTION_SELECT_MUSIC = "com.iqiyi.news.action.select.music";

    public static void launch(Activity activity, int requestCode, boolean hasMusic) {
        final Intent intent = new Intent(ACTION_SELECT_MUSIC);
        intent.setPackage(activity.getPackageName());
        intent.putExtra("hasMusic", hasMusic);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ignored) {
        }
    }
}
