/*
 * Binds a hot-ranking episode card. After the base binding it puts the subordinate title into
 * scoreText and shows the hot score in playCountText. A click sends a play pingback for the shelf
 * block with the episode and album ids.
 */
package com.iqiyi.feeds.ui.viewholder.longVideoList;

import android.view.View;

import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.StatKeys;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.HashMap;
import java.util.Map;

import venus.episode.Episode;

public class LongVideoListHeaderHotViewHolder extends LongVideoListHeaderBaseViewHolder {
    public LongVideoListHeaderHotViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Episode episode) {
        super.bind(episode);
        bindSubtitle(episode);
        bindHotScore(episode);
    }

    @Override
    void onEpisodeClick(Episode episode) {
        Map<String, String> params = new HashMap<>();
        params.put(StatKeys.episodeIdKey, String.valueOf(episode.episodeId));
        // The album id falls back to 0 when the episode has no album.
        params.put(StatKeys.albumIdKey, String.valueOf(episode == null || episode.album == null ? 0 : episode.album.albumId));
        new ClickPbParam(StatKeys.longVideoTabKey)
                .setBlock(StatKeys.longVideoShelfKey)
                .setRseat(StatKeys.longVideoPlayKey)
                .setCe(PingbackHelper.getInstance().getCe(coverImage))
                .setParams(params)
                .send();
    }

    void bindSubtitle(Episode episode) {
        // A null episode clears the text, so a reused card does not keep the previous subtitle.
        scoreText.setText(episode == null ? "" : episode.subordinateTitle);
    }

    /**
     * A null episode or a score of zero or less hides the count view. A positive score is shown
     * right after a fixed prefix, so a score of 1234 appears as the prefix followed by 1234. The
     * %d pattern requires hotScore to be an integral type.
     */
    void bindHotScore(Episode episode) {
        if (episode == null || episode.hotScore <= 0) {
            playCountText.setVisibility(View.GONE);
        } else {
            playCountText.setVisibility(View.VISIBLE);
            playCountText.setText(new StringBuilder(String.format("热度%d", episode.hotScore)));
        }
    }
}
