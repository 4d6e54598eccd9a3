/*
 * Concrete channel-grid cell whose cover-click hook sends a click pingback for the long-video
 * channel card. The channel id is used as the position. A null episode sends nothing, though the
 * base class may still handle the click.
 */
package com.iqiyi.feeds.ui.viewholder.longVideoList;

import android.view.View;

import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.StatKeys;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import venus.episode.Episode;

/**
 * 头部频道展示
 */
public class LongVideoListHeaderChannelViewHolder extends LongVideoListHeaderChannelBaseViewHolder {


    public LongVideoListHeaderChannelViewHolder(View itemView) {
        super(itemView);

    }


    /**
     * 点击剧集时发送点击统计
     *
     * @param entity the episode
     */
    @Override
    public void onBindEpisode(Episode entity) {


        if (entity == null) {
            return;
        }


        // Runs before the base class launches the player, so the statistic is sent ahead of the
        // page change.
        new ClickPbParam(StatKeys.longVideoTabKey)
                .setBlock(StatKeys.channelCardKey)
                .setRseat(StatKeys.longVideoPlayKey)
                .setCe(PingbackHelper.getInstance().getCe(coverImage))
                .setPosition(String.valueOf(entity.channelId))
                .send();

    }
}
