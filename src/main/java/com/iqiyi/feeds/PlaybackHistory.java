/*
 * Records and looks up viewing history. For signed-in users, history is reported through the
 * history helpers, while local managers keep guest feed history and all episode history.
 */
package com.iqiyi.feeds;

import com.iqiyi.passportsdkagent.client.PassportUtil;

import venus.FeedsInfo;
import venus.episode.Episode;
import venus.history.SimpleFeedEntity;

public class PlaybackHistory {

    public static Episode getEpisode(long tvId) {
        return LongVideoHistoryManager.getInstance().findByAlbumId(tvId);
    }

    public static Episode getEpisodeByIds(long albumId, long episodeId) {

        return LongVideoHistoryManager.getInstance().findByEpisodeAndAlbum(albumId, episodeId);
    }


    /**
     * A feed goes either to the remote report, stamped with the current time, or to local storage,
     * never to both.
     */
    public static void saveFeedHistory(int tmpId, FeedsInfo newsEntity) {
        if (PassportUtil.isLogin()) {
            BrowseHistoryHelper.reportHistory2(tmpId, FeedsInfoAccessor.getNewsId(newsEntity), System.currentTimeMillis());
        } else {
            FeedHistoryManager.getInstance().saveNews(SimpleFeedEntity.FeedsInfo2SimpleFeedEntity(newsEntity));
        }
    }

    /**
     * Null episodes are ignored. Otherwise the episode is always saved locally, and it is also
     * reported when the user is signed in.
     */
    public static void saveEpisodeHistory(int tmpId, Episode ep) {

        if (ep == null) {
            return;
        }

        if (PassportUtil.isLogin()) {
            BrowseLongVideoHistoryHelper.reportLongVideoHistory2(tmpId, ep.episodeId, ep.albumId, ep.lastPlayed, System.currentTimeMillis());
        }

        LongVideoHistoryManager.getInstance().saveEpisode(ep);
    }


}
