/*
 * Shows a channel's episode list in a RecyclerView, with every row inflated from
 * holder_channel_header and given the channel passed at construction. Episodes live in the
 * inherited episodes list. clearItems empties it and addEpisodes appends to it, and both then
 * redraw the whole list.
 */
package com.iqiyi.feeds.ui.category.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.ChannelHeaderViewHolder;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ui.adapter.longVideoList.LongVideoListHeaderChannelBaseAdapter;
import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderChannelBaseViewHolder;

import java.util.List;

import venus.category.CategoryBean;
import venus.episode.Episode;

public class CategoryFilterListAdapter extends LongVideoListHeaderChannelBaseAdapter {
    /**
     * Handed to every holder this adapter creates.
     */
    private CategoryBean.ChannelEntity channel;


    public CategoryFilterListAdapter(CategoryBean.ChannelEntity channel) {
        this.channel = channel;
    }

    @NonNull
    @Override
    public LongVideoListHeaderChannelBaseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_channel_header, parent, false);
        return new ChannelHeaderViewHolder(view, channel);
    }

    public void clearItems() {
        episodes.clear();
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored and triggers no refresh. Items are appended rather than replaced, so
     * call clearItems first to show a fresh list.
     */
    public void addEpisodes(List<Episode> eps) {
        if (eps != null) {
            episodes.addAll(eps);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used, so every row gets the same holder type.
        return createHolder(parent, viewType);
    }
}
