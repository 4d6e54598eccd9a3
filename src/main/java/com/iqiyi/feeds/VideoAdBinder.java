/*
 * Binds a video ad card from adInfo.outerAD: the poster from the first creative, the title and the
 * source name, plus a share view that opens a detail route for the feed.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.adcard.ADVideoCard;

import venus.FeedsInfo;

public class VideoAdBinder extends AdParamsProvider<ADVideoCard> {
    /**
     * Stamps newsId with the current millis and sets CurrentFeedHolder.currentFeed before
     * navigating, as ImageAdBinder does.
     */
    private static void openAdDetail(FeedsInfo feedsInfo, View view) {
        CurrentFeedHolder.currentFeed = feedsInfo;
        feedsInfo._putValue("newsId", System.currentTimeMillis());
        ServiceLocator.getInstance().build("/app/111000").withString("s2", "").navigation();
    }

    @Override
    public void bindInfo(ADVideoCard card, FeedsInfo info) {
        super.bindInfo(card, info);

        if (adInfo != null && adInfo.outerAD != null) {
            if (!NullSafeCollections.isEmpty(adInfo.outerAD.creatives)) {
                card.mVideoPoster.setImageURI(adInfo.outerAD.creatives.get(0).url);
            }
            card.mFeedTitle.setText(adInfo.outerAD.adTitle);
            card.mAdName.setText(adInfo.outerAD.showFrom);
        }
        // Set even when the ad data is missing, unlike ImageAdBinder.
        card.mAdShare.setOnClickListener(click -> openAdDetail(info, click));
    }

}
