/*
 * The single startVideo method has an empty body, so calling it has no effect.
 */
package com.iqiyi.feeds;

import android.content.Context;

import venus.VideoExtraDataTransferBean;

public class VideoPlayerLauncher {

    public static void startVideo(Context context, String url, String resPath, int landSquare, String videoPlaySource, VideoExtraDataTransferBean videoExtra) {
    }
}
