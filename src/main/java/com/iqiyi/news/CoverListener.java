package com.iqiyi.news;

/** Shows or hides the cover laid over the list while a video loads; margin is its top offset. */
public interface CoverListener {
    void hideCover();

    void showCover(int margin);
}
