package com.iqiyi.news;

/**
 * Progress of the native video editor: step (0..100) of stage.
 */
public interface VideoEditListener {
    void onProgress(int step, int stage);
}
