/*
 * Uses the base episode layout but creates history holders, and shows at most maxItems episodes.
 */
package com.iqiyi.feeds.ui.adapter.longVideoList;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderBaseViewHolder;
import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderHistoryViewHolder;
import com.iqiyi.libraries.utils.CollectionUtils;

/**
 * 长视频列表头,看到这里,继续播放 右侧历史观影列表,分集布局
 */
public class LongVideoListHeaderHistoryAdapter extends LongVideoListHeaderBaseAdapter {

    /**
     * Upper limit on rows; for example, 15 episodes show as 10.
     */
    int maxItems = 10;

    @Override
    public LongVideoListHeaderBaseViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_long_video_list_header_base_adapter, parent, false);
        // Inflates the same layout as the base adapter, but returns a
        // LongVideoListHeaderHistoryViewHolder.
        return new LongVideoListHeaderHistoryViewHolder(root);
    }

    @Override
    public int getItemCount() {
        if(CollectionUtils.isNullOrEmpty(episodes)){
            return 0;
        }
        return episodes.size() > maxItems ? maxItems:episodes.size();
    }
}
