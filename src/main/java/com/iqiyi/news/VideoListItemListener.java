package com.iqiyi.news;

import android.view.View;

import venus.FeedsInfo;
import venus.wemedia.WeMediaEntity;

/** What the parts of a video list's items do when tapped. */
public interface VideoListItemListener {
    void onItemSelected(int position);

    void onInteractClick(int position, long feedId, long commentId, long collectionId, String rseat, boolean useTrigger, boolean fromPush, FeedsInfo feedsInfo);

    void onPlayCardLike(int position, long feedId, long commentId, View anchor, FeedsInfo feedsInfo);

    void onMoodClick(int position, long feedId, long commentId, View anchor, FeedsInfo feedsInfo, boolean isAdd);

    void onShareClick(int position, long feedId, long commentId, String title, String pic, String shareUrl, String seatId, FeedsInfo feedsInfo);

    void onVideoClick(int position, long feedId, long extra, FeedsInfo feedsInfo);

    void scrollToPlay(int position, long feedId, boolean isAdd, boolean isClick);

    void onCommentIconClick(int position, boolean firstShowPop, FeedsInfo feedsInfo);

    void onMoreClick(View anchor, int position, FeedsInfo feedsInfo);

    void onNegativeFeedbackClick(View anchor, FeedsInfo feedsInfo, int position);

    void onTagClick(FeedsInfo feedsInfo, String from, TagEntity tagEntity);

    void onHeadClick(WeMediaEntity result, FeedsInfo feedsInfo, String from, View headIcon, View subscribeView);

    void onRootTouch();

    void onFeedChanged(FeedsInfo info, int position);

    void onAlbumClick(FeedsInfo info, int position);

    void onItemTouched(FeedsInfo info, int position);
}
