/*
 * Reads a local file's width, height, rotation and duration into a MediaInfo through
 * MediaMetadataRetriever. From that MediaInfo it derives a duration, a validity test, and the
 * player and editor models. Every helper except fitSize goes through getMediaInfo, so each call
 * opens the file afresh. A field that cannot be parsed becomes 0, and a file that cannot be opened
 * makes the whole result null.
 */
package com.iqiyi.news;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.iqiyi.news.videougc.common.bean.MediaInfo;
import com.iqiyi.video.mediaplayer.MvModel;
import com.iqiyi.videougc.edit.sdk.model.MediaModel;

import java.io.File;

/**
 * Facts about a media file (duration in ms, size, rotation), read from its metadata; null or 0
 * when the file is missing or unreadable.
 */
public class MediaUtils {
    public static MediaInfo getMediaInfo(String path) {
        // Absent files and directories are turned away here, so setDataSource only ever sees an
        // existing regular file.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            final MediaInfo info = new MediaInfo(
                    readInt(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                    readInt(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                    readInt(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION),
                    readInt(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.mediaPath = path;
            return info;
        } catch (Exception e) {
            return null;
        } finally {
            // release runs on success and on failure; its own errors are swallowed so they cannot
            // replace the result being returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    static int readInt(MediaMetadataRetriever retriever, int key) {
        try {
            // extractMetadata yields null for a key the file lacks, and parseInt rejects that, so
            // missing fields read as 0.
            return Integer.parseInt(retriever.extractMetadata(key));
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getDuration(String path) {
        final MediaInfo info = getMediaInfo(path);
        return info == null ? 0L : info.duration;
    }

    public static boolean isValidVideo(String path) {
        // A file whose duration is missing or 0 counts as invalid, and so does an unreadable file.
        return getDuration(path) > 0;
    }

    public static MvModel getMvModel(String path) {
        final MediaInfo info = getMediaInfo(path);
        return info == null ? null : new MvModel(path, info.duration, info.width, info.height);
    }

    public static MediaModel getMediaModel(String path) {
        final MvModel mvModel = getMvModel(path);
        if (mvModel == null) {
            return null;
        }
        final MediaModel model = new MediaModel(mvModel);
        model.duration = mvModel.getDuration();
        model.path = path;
        return model;
    }

    /**
     * Scales width and height down so that the longer side is at most maxSide, keeping both even.
     */
    public static int[] fitSize(int width, int height, int maxSide) {
        // Example: 1920x1080 with maxSide 1280 gives longer 1920, width 1920*1280/1920=1280 and
        // height 1080*1280/1920=720.
        final int longer = Math.max(width, height);
        if (longer > maxSide) {
            width = width * maxSide / longer;
            height = height * maxSide / longer;
        }
        // Halving and doubling with integer division rounds down to an even number, e.g. 721
        // becomes 720; a size already within maxSide is only made even.
        return new int[]{width / 2 * 2, height / 2 * 2};
    }
}
