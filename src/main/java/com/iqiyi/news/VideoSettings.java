package com.iqiyi.news;

/**
 * The older version's video settings, loaded by AppConfig.loadSettings().
 */
public class VideoSettings {
    /** Whether a playing video may be zoomed (preference "allow_video_zoom"). */
    public static boolean allowVideoZoom = true;
}
