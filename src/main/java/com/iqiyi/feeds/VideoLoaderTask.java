/*
 * Video variant of ImageLoaderTask. It changes the query to MediaStore's external video table,
 * labels the all-items folder for videos, and adds video fields to each item it reads.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.iqiyi.imagepicker.R;

import java.util.ArrayList;

import venus.ImageItemEntity;

/**
 * ImageLoaderTask for the device's videos: items are marked as videos and carry their duration
 * in milliseconds.
 */
public class VideoLoaderTask extends ImageLoaderTask {

    public VideoLoaderTask(Activity activity, String path, ImageLoaderListener listener, ArrayList<String> mimeTypes) {
        super(activity, path, listener, mimeTypes);
    }

    @Override
    Uri contentUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    int allFolderName() {
        return R.string.p_pub_all_videos;
    }

    @Override
    ImageItemEntity read(Cursor cursor) {
        // The base class fills the common fields first; only the video flag and the duration are
        // added here, the duration read through the number helper.
        ImageItemEntity item = super.read(cursor);
        item.isVideo = true;
        item.duration = number(cursor, MediaStore.Video.VideoColumns.DURATION);
        return item;
    }
}
