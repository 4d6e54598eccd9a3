/*
 * Shows channel tags side by side, each given an equal share of the screen width. setTags stores
 * the tags, recomputes that share and refreshes every row. Each holder receives both its tag and
 * the width.
 */
package com.iqiyi.feeds.ui.adapter.longVideoList;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderChannelTagViewHolder;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.libraries.utils.ScreenUtils;

import java.util.List;

import venus.longVideoList.ChannelTagEntity;

/**
 * 长视频列表头,延伸至频道tab
 */
public class LongVideoListHeaderChannelTagAdapter extends RecyclerView.Adapter {


    /**
     * Null until setTags is called; a null list gives a count of 0.
     */
    List<ChannelTagEntity> tags;

    /**
     * Integer division, so some pixels can be left over. For example, a 1080 px screen with 4 tags
     * gives 270 each, and with 7 tags gives 154 each, leaving 2 px unused.
     */
    int itemWidth;


    @Override
    public int getItemCount() {
        return CollectionUtils.isNullOrEmpty(tags) ? 0 : tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((LongVideoListHeaderChannelTagViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public LongVideoListHeaderChannelTagViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_long_video_list_header_channel_tag_adapter, parent, false);
        return new LongVideoListHeaderChannelTagViewHolder(root);
    }

    public void bindHolder(LongVideoListHeaderChannelTagViewHolder viewHolder, int position) {
        if (!CollectionUtils.isNullOrEmpty(tags)){
            // Every tag receives the same itemWidth computed in setTags.
            viewHolder.bind(tags.get(position),itemWidth);
        }
    }

    public void setTags(List<ChannelTagEntity> tags) {
        this.tags = tags;
        // An empty or null list gives a width of 0 instead of dividing by zero.
        this.itemWidth = CollectionUtils.isNullOrEmpty(tags) ? 0: (ScreenUtils.getScreenWidth()/tags.size());
        notifyDataSetChanged();
    }
}
