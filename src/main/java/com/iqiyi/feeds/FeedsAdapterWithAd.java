/*
 * Adapter that also handles ad items. A feed carrying an "AD" value of type ADInfo gets its view
 * type from the card registry of the platform AdPlatformFactory selects for it. View types 4004,
 * 4005, 5004 and 5006 are built as ad image, ad video, ad image and content card holders. Items
 * without that value, and other view types, fall back to the base adapter.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.iqiyi.feeds.ui.card.adcard.ADImageCard;
import com.iqiyi.feeds.ui.card.adcard.ADVideoCard;

import java.util.List;

import venus.FeedsInfo;
import venus.ad.ADInfo;

public class FeedsAdapterWithAd extends FeedsAdapter {
    public FeedsAdapterWithAd(Context context, List<FeedsInfo> feeds) {
        super(context, feeds);
    }

    @Override
    public FeedViewHolder createViewHolderExtra(@NonNull ViewGroup viewGroup, int viewType) {
        FeedViewHolder holder = null;

        if (viewType == 4004) {
            holder = new ADImageCard(context, viewGroup, 0, viewType);
        } else if (viewType == 4005) {
            holder = new ADVideoCard(context, viewGroup, 0, viewType);
        }

        if (viewType == 5004) {
            holder = new ADImageCard(context, viewGroup, 0, viewType);
        }else if(viewType == 5006){
            holder = new ContentCardViewHolder(context, viewGroup, 0, viewType);
        }

        // Unlisted types leave holder null, so the base hook runs and the factory in
        // createCardHolder decides next.
        if (holder == null) {
            holder = super.createViewHolderExtra(viewGroup, viewType);
        }

        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        FeedsInfo feed = feeds.get(position);

        if (feed == null) {
            return super.getItemViewType(position);
        }

        ADInfo info = feed._getValue("AD", ADInfo.class);
        if (info == null) {
            return super.getItemViewType(position);
        }

        AdPlatform platform = AdPlatformFactory.getPlatform(feed);
        return platform.getCardRegistry().getCardType(feed);
    }
}
