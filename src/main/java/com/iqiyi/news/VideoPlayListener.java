package com.iqiyi.news;

import venus.FeedsInfo;

/** Hears the video list's player: a video starting, and a video ending. */
public interface VideoPlayListener {
    void onPlay(int position, FeedsInfo feedsInfo);

    void onComplete(int position, FeedsInfo feedsInfo);
}
