/*
 * Builds the shared page intent for a music id with the music detail action, adds the chosen tab
 * under "tab" and starts it; the name extra is left null.
 */
package com.iqiyi.news;

import android.content.Context;
import android.content.Intent;

/** Opens a music piece's page, on its tab. */
public class MusicLauncher {
    public static final String ACTION = "com.iqiyi.news.action.music.detail";

    public static void launch(Context context, long musicId, int tab, String s2, String s3, String s4) {
        Intent intent = PageIntents.create(context, ACTION, musicId, null, s2, s3, s4);
        intent.putExtra("tab", tab);
        PageIntents.start(context, intent);
    }
}
