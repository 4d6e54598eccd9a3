package com.iqiyi.feeds.video.data;

import java.io.Serializable;

/**
 * A clip to preview, handed whole to the video page as its "preview_data" extra by VideoLauncher.
 */
public class VideoPreviewData implements Serializable {
}
