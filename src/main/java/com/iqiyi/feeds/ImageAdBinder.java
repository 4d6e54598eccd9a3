/*
 * Binds an image ad card from adInfo.outerAD: source name, title, the first creative as the image,
 * and a share view that opens a detail route for the feed.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.adcard.ADImageCard;
import com.iqiyi.libraries.utils.CollectionUtils;

import venus.FeedsInfo;

public class ImageAdBinder extends AdParamsProvider<ADImageCard> {

    /**
     * Puts the current time in milliseconds under newsId and publishes the feed through
     * CurrentFeedHolder.currentFeed before navigating.
     */
    private static void openAdDetail(FeedsInfo feedsInfo, View view) {
        CurrentFeedHolder.currentFeed = feedsInfo;
        feedsInfo._putValue("newsId", System.currentTimeMillis());
        ServiceLocator.getInstance().build("/app/111000").withString("s2", "").navigation();
    }

    @Override
    public void bindInfo(ADImageCard card, FeedsInfo info) {
        super.bindInfo(card, info);
        // Without outer ad data nothing is set, not even the share listener.
        if (adInfo == null || adInfo.outerAD == null) {
            return;
        }
        card.mAdName.setText(adInfo.outerAD.showFrom);
        card.mAdShare.setOnClickListener(click -> openAdDetail(info, click));
        card.feed_title_tv.setText(adInfo.outerAD.adTitle);
        if (!CollectionUtils.isNullOrEmpty(adInfo.outerAD.creatives)) {
            card.simpleDraweeView.setImageURI(adInfo.outerAD.creatives.get(0).url);
        }
    }
}
