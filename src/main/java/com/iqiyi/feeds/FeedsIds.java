package com.iqiyi.feeds;

import venus.FeedsInfo;
import venus.VideoEntity;

public class FeedsIds {
    /**
     * Get tv id from given FeedsInfo.
     * 
     * @param feedsInfo the feeds info.
     * @return tv id.
     */
    public static long getTvId(FeedsInfo feedsInfo) {
        // 0 stands for an unknown id, both here and when the video is missing.
        if (feedsInfo == null) {
            return 0;
        }
        VideoEntity video = FeedsInfoAccessor.getVideo(feedsInfo);
        return video != null ? video.tvId : 0;
    }

    /**
     * Get tv id String from given FeedsInfo.
     * 
     * @param feedsInfo the feeds info.
     * @param inUnknownZero
     *            if true, return an empty string when the id is 0.
     * @return tv id String
     */
    public static String getTvIdString(FeedsInfo feedsInfo, boolean inUnknownZero) {
        long tvId = getTvId(feedsInfo);
        // Example: tvId 0 gives "" when inUnknownZero is true and "0" when it is false.
        return (tvId == 0 && inUnknownZero) ? "" : String.valueOf(tvId);
    }

    /**
     * Get album id from given FeedsInfo.
     * 
     * @param feedsInfo the feeds info.
     * @return album id.
     */
    public static long getAlbumId(FeedsInfo feedsInfo) {
        if (feedsInfo == null) {
            return 0;
        }

        // The value returned is the one from FeedsInfoAccessor.getNewsId.
        return FeedsInfoAccessor.getNewsId(feedsInfo);
    }

    /**
     * Get album id String from given FeedsInfo.
     * 
     * @param feedsInfo the feeds info.
     * @param inUnknownZero
     *            if true, return an empty string when the id is 0.
     * @return album id String.
     */
    public static String getAlbumIdString(FeedsInfo feedsInfo, boolean inUnknownZero) {
        long albumId = getAlbumId(feedsInfo);
        return (albumId == 0 && inUnknownZero) ? "" : String.valueOf(albumId);
    }
}
