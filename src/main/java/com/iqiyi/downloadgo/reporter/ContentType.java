package com.iqiyi.downloadgo.reporter;

/**
 * Holds string constants naming content categories: on-demand playback and music.
 */
public @interface ContentType {
    /**
     * 点播
     */
    String SPOT = "CONTENT_SPOT";
    /**
     * 音乐
     */
    String MSUIC = "CONTENT_MUSIC";
}
