/*
 * Reads a local video file's duration in milliseconds from its metadata, returning 0 instead of
 * failing.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class VideoUtil {

    public static long getVideoDuration(Context context, String videoPath) {
        // An empty path, a null context or a missing file returns 0 before any retriever is made.
        if (TextUtils.isEmpty(videoPath) || context == null) {
            return 0;
        }
        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            return 0;
        }
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
            metadataRetriever.setDataSource(context, Uri.fromFile(videoFile));
            String time = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing or non-numeric duration makes parseLong throw NumberFormatException, which
            // is a RuntimeException, so that case also returns 0.
            return Long.parseLong(time);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                metadataRetriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
