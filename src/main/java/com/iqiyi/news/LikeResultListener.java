package com.iqiyi.news;

import venus.FeedsInfo;

/** Hears the outcome of a like (isAdd) or its removal on a feed at adapterIndex. */
public interface LikeResultListener {
    void onLikeResult(FeedsInfo feedsInfo, boolean isAdd, int adapterIndex);
}
