/*
 * Mirrors view ids from R.id as constants under R2.id so annotation-based view binding can refer
 * to them; each field simply copies its R.id value.
 */
package com.iqiyi.feeds;

/**
 * The app's view ids as constants for view binding annotations; each equals its R.id value.
 */
public final class R2 {
    /**
     * Each constant is named exactly as its R.id field, so removing or renaming that id in the
     * layouts breaks compilation here until this line is changed to match.
     */
    public static final class id {
        /**
         * Ids can be added in any order; nothing reads these fields by position, only by name.
         */
        public static final int cancel_iv = R.id.cancel_iv;
        public static final int et_search = R.id.et_search;
        public static final int iv_delete = R.id.iv_delete;
        public static final int search_ll = R.id.search_ll;
        public static final int search_suggest = R.id.search_suggest;
        public static final int statusbar_view = R.id.statusbar_view;
        public static final int tv_search = R.id.tv_search;
        public static final int bottomLayout = R.id.bottomLayout;
        public static final int bottomTitle = R.id.bottomTitle;
        public static final int clear_history = R.id.clear_history;
        public static final int container = R.id.container;
        public static final int cover = R.id.cover;
        public static final int desc = R.id.desc;
        public static final int duration = R.id.duration;
        public static final int history_container = R.id.history_container;
        public static final int history_title = R.id.history_title;
        public static final int hot_container = R.id.hot_container;
        public static final int hot_indicator = R.id.hot_indicator;
        public static final int mFeedTitle = R.id.mFeedTitle;
        public static final int mFeedVideoInfo = R.id.mFeedVideoInfo;
        public static final int mInfoDivider = R.id.mInfoDivider;
        public static final int mLoadingIndicatorView = R.id.mLoadingIndicatorView;
        public static final int mPlayIcon = R.id.mPlayIcon;
        public static final int mVideoDuration = R.id.mVideoDuration;
        public static final int mVideoLayout = R.id.mVideoLayout;
        public static final int mVideoPoster = R.id.mVideoPoster;
        public static final int mWatchTimes = R.id.mWatchTimes;
        public static final int playingLayout = R.id.playingLayout;
        public static final int subLayout = R.id.subLayout;
        public static final int subRecycler = R.id.subRecycler;
        public static final int tag = R.id.tag;
        public static final int tag_group = R.id.tag_group;
        public static final int topHotIv = R.id.topHotIv;
        public static final int topHotText = R.id.topHotText;
        public static final int topLayout = R.id.topLayout;
        public static final int topTitle = R.id.topTitle;
        public static final int view_pager = R.id.view_pager;
    }
}
