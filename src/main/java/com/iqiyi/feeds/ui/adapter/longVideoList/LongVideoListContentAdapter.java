/*
 * Extends FeedsAdapterWithAd so that view type 115567 gets one shared header holder, created on
 * first request and reused afterwards. Every other view type goes to the superclass.
 * refreshVisibleCards hands that header holder to callers.
 */
package com.iqiyi.feeds.ui.adapter.longVideoList;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.iqiyi.feeds.FeedViewHolder;
import com.iqiyi.feeds.FeedsAdapterWithAd;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderContentViewHolder;

import java.util.List;

import venus.FeedsInfo;

public class LongVideoListContentAdapter extends FeedsAdapterWithAd {

    public LongVideoListContentAdapter(Context context, List<FeedsInfo> feeds) {
        super(context,feeds);
    }

    /**
     * Stays null until view type 115567 is first requested.
     */
    public LongVideoListHeaderContentViewHolder headerHolder = null;

    @Override
    public FeedViewHolder createViewHolderExtra(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 115567){
            // After the first creation, every later request for this view type returns the same
            // holder instance.
            if(headerHolder == null){
                headerHolder = new LongVideoListHeaderContentViewHolder(context,parent, R.layout.feed_long_video_list_content_adapter,viewType);
            }
            return headerHolder;
        }else {
            return super.createViewHolderExtra(parent, viewType);
        }
    }

    /**
     * Returns null if the header has not been created yet, so callers must check before using it.
     */
    public LongVideoListHeaderContentViewHolder refreshVisibleCards(){
        return headerHolder;
    }


}
