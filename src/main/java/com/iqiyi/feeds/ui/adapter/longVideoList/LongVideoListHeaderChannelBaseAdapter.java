/*
 * Shows hot-play episodes, one LongVideoListHeaderChannelViewHolder per episode. setEpisodes
 * copies the given items into the adapter's own list and refreshes every row. Binding goes through
 * bindHolder to the holder's bindEpisode.
 */
package com.iqiyi.feeds.ui.adapter.longVideoList;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderChannelBaseViewHolder;
import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderChannelViewHolder;
import com.iqiyi.libraries.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import venus.episode.Episode;

/**
 * 长视频列表头,延伸至频道热播视频基类
 */
public class LongVideoListHeaderChannelBaseAdapter extends RecyclerView.Adapter {



    // 热播数据
    protected List<Episode> episodes = new ArrayList<>();


    @Override
    public int getItemCount() {
        // The list starts empty rather than null, so the count is 0 before setEpisodes is called.
        return CollectionUtils.isNullOrEmpty(episodes) ? 0 : episodes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((LongVideoListHeaderChannelBaseViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @NonNull
    public LongVideoListHeaderChannelBaseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_long_video_list_header_channel_base_adapter, parent, false);
        // viewType is ignored, and every row uses the same layout and holder class.
        return new LongVideoListHeaderChannelViewHolder(root);
    }

    public void bindHolder(LongVideoListHeaderChannelBaseViewHolder viewHolder, int position) {
        if(!CollectionUtils.isNullOrEmpty(episodes)) {
            // position is assumed to be below the list size; getItemCount keeps it within range,
            // including the capped count in a subclass.
            viewHolder.bindEpisode(episodes.get(position));
        }
    }

    public void setEpisodes(List<Episode> episodes) {
        // The list is cleared and refilled in place, so later changes to the caller's list do not
        // reach the adapter. Passing null makes addAll throw after the clear.
        this.episodes.clear();
        this.episodes.addAll(episodes);
        notifyDataSetChanged();
    }
}
