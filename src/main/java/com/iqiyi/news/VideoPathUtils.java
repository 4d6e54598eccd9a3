package com.iqiyi.news;

import android.content.Context;

import java.io.File;

/**
 * Where the short-video files go: the joined recording sits beside its segments.
 */
public class VideoPathUtils {
    public static String getJoinedVideoPath(Context context) {
        final File dir = new File(context.getFilesDir(), "ugc_record");
        dir.mkdirs();
        return new File(dir, "joined_" + System.currentTimeMillis() + ".mp4").getPath();
    }
}
