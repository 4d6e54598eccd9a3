/*
 * Shows a list of Episode items, all with one layout. Creation runs onCreateViewHolder, then
 * createHolder, then inflateHolder. Binding runs onBindViewHolder, then bindHolder, then the
 * holder's bind. Subclasses change the holder type, the item count or the binding by overriding
 * those steps. setEpisodes replaces the list and refreshes every row.
 */
package com.iqiyi.feeds.ui.adapter.longVideoList;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderBaseViewHolder;
import com.iqiyi.libraries.utils.CollectionUtils;

import java.util.List;

import venus.episode.Episode;

/**
 * 长视频列表头,分集布局
 */
public class LongVideoListHeaderBaseAdapter extends RecyclerView.Adapter {


    /**
     * Null until setEpisodes is called. The list is held by reference, so the caller's later
     * changes show up on the next refresh.
     */
    List<Episode> episodes;


    @Override
    public int getItemCount() {
        return CollectionUtils.isNullOrEmpty(episodes) ? 0 : episodes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast assumes inflateHolder, or a subclass's override of it, always returns a
        // LongVideoListHeaderBaseViewHolder.
        bindHolder((LongVideoListHeaderBaseViewHolder) viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public LongVideoListHeaderBaseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        //创建布局
        return inflateHolder(parent, viewType);
    }

    public void bindHolder(@NonNull LongVideoListHeaderBaseViewHolder viewHolder, int position) {
        //绑定数据
        if (!CollectionUtils.isNullOrEmpty(episodes)){
            // position is assumed to be below the list size; getItemCount keeps it within range.
            viewHolder.bind(episodes.get(position));
        }

    }

    public LongVideoListHeaderBaseViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used, so every row gets the same layout.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_long_video_list_header_base_adapter, parent, false);
        return new LongVideoListHeaderBaseViewHolder(root);
    }

    public void setEpisodes(List<Episode> episodes) {
        // Stores the caller's list without copying it; a null list gives a count of 0.
        this.episodes = episodes;
        notifyDataSetChanged();
    }


}
