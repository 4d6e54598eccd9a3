package com.iqiyi.news;

/**
 * Told when a touch on the video list's root layout (VideoListRootLayout) goes up.
 */
public interface VideoListTouchListener {
    void onTouchUp();
}
