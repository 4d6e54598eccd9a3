/*
 * Binds an episode in a channel header row of a long-video list and, on each bind, sends a click
 * pingback with rseat "play", tagged with the channel passed to the constructor.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderChannelBaseViewHolder;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.HashMap;
import java.util.Map;

import venus.category.CategoryBean;
import venus.episode.Episode;

public class ChannelHeaderViewHolder extends LongVideoListHeaderChannelBaseViewHolder {

    private CategoryBean.ChannelEntity channel;

    public ChannelHeaderViewHolder(View itemView, CategoryBean.ChannelEntity channel) {
        super(itemView);
        this.channel = channel;
    }

    @Override
    public void onBindEpisode(Episode episode) {
        // A null episode sends nothing.
        if (episode == null) return;

        Map<String,String> params = new HashMap<>();
        params.put(CategoryState.episodeIdKey, String.valueOf(episode.episodeId));
        // A missing album is reported as album id 0, so both params are always present.
        params.put(CategoryState.albumIdKey, String.valueOf(episode.album == null ? 0L : episode.album.albumId));
        // The block name embeds the header's channel id, e.g. channel 7 gives "choose_channel_7",
        // while the position carries the episode's own channel id.
        new ClickPbParam("choose_page")
                .setBlock("choose_channel_" + channel.channelId)
                .setRseat("play")
                .setCe(PingbackHelper.getViewCeProvider().getCe(coverImage))
                .setPosition(String.valueOf(episode.channelId))
                .setParams(params)
                .send();
    }
}
