/*
 * Binds an image ad card from adData.innerAD and wires each of its views to click handling. Title,
 * picture, account name and the whole item each report a click area and a pingback event, then
 * open the ad's detail page or defer to the click handler. The action button reports and always
 * goes to the click handler. The share view navigates with the current feed, and pingback params
 * are tagged with card type 0.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.feeds.ui.card.adcard.ADImageCard;
import com.norvabex.ads.constants.ClickArea;
import com.norvabex.ads.constants.EventProperty;

import java.util.HashMap;
import java.util.Map;

import venus.FeedsInfo;

public class ImageAdTrackingBinder extends BaseFeedsBinder<ADImageCard> {
    private void handleAdNameClick(ADImageCard holder, View v) {
        reportClickArea(ClickArea.AD_CLICK_AREA_ACCOUNT);
        reportClick(holder.mAdName,"adclick");
        openAdPage();
    }

    /**
     * Publishes the feed through the static CurrentFeedHolder.currentFeed and navigates to
     * /app/111000; unlike ImageAdBinder it does not set newsId.
     */
    private static void openAdDetail(FeedsInfo feedsInfo, View view) {
        CurrentFeedHolder.currentFeed = feedsInfo;
        ServiceLocator.getInstance().build("/app/111000").withString("s2", "").navigation();
    }

    /**
     * The button bypasses openAdPage, so a detail page set on the ad is not used here.
     */
    private void handleDetailButtonClick(ADImageCard holder, View v) {
        reportClickArea(ClickArea.AD_CLICK_AREA_BUTTON);
        reportClick(holder.mAdDetail,"ad_btn");
        adPlatform.getClickHandler2().handleClick(adData);
    }

    private void handlePictureClick(ADImageCard holder, View v) {
        reportClickArea(ClickArea.AD_CLICK_AREA_GRAPHIC);
        reportClick(holder.simpleDraweeView,"adclick");
        openAdPage();
    }

    private void handleTitleClick(ADImageCard holder, View v) {
        reportClickArea(ClickArea.AD_CLICK_AREA_GRAPHIC);
        reportClick(holder.feed_title_tv,"adclick");
        openAdPage();
    }

    private void handleItemClick(ADImageCard holder, View view) {
        reportClickArea(ClickArea.AD_CLICK_AREA_GRAPHIC);
        reportClick(holder.itemView,"adclick");
        openAdPage();
    }

    /**
     * Opens the ad's detail page when one is set, otherwise lets the ad click handler deal with it.
     */
    void openAdPage() {
        if (adData == null || adData.innerAD == null
                || TextUtils.isEmpty(adData.innerAD.detailPage)) {
            adPlatform.getClickHandler2().handleClick(adData);
        } else {
            adPlatform.getClickHandler2();
            AdClickHandler.openH5Page(adData, adData.innerAD.detailPage, null);
        }
    }


    /**
     * cardtype 0 goes in first, so any cardtype from the tracking params replaces it. The click
     * info's rpage and block are sent along with the given block name.
     */
    void reportClick(View v, String block) {
        Map<String, String> map = new HashMap<>();
        map.put("cardtype", "0");
        ClickInfo clickInfo = new ClickInfo();
        ClickInfoBuilder.fillTrackingParams(v, null, null, null, position, clickInfo, null);
        map.putAll(clickInfo.getAllParams());
        CardConfig.getCallback().onEvent(clickInfo.rpage,clickInfo.block,block,map);
    }

    @Override
    public void bindInfo(ADImageCard holder, FeedsInfo info) {
        super.bindInfo(holder, info);
        // On this early return the views keep any text and listeners from a previous bind.
        if (info == null || adData == null || adData.innerAD == null) {
            return;
        }

        holder.mAdName.setText(adData.innerAD.account);
        holder.feed_title_tv.setText(adData.innerAD.title);
        holder.simpleDraweeView.setImageURI(adData.innerAD.url);
        String[] hw = null;
        // hwSize is split on commas, and the aspect ratio is the first number divided by the
        // second: "16,9" gives about 1.78. Missing, non-two-part or non-numeric values fall back
        // to 1.786.
        if (!TextUtils.isEmpty(adData.innerAD.hwSize)) {
            hw = adData.innerAD.hwSize.split(",");
        }
        if (hw != null && hw.length == 2 && DeviceIdStringUtils.isNumeric(hw[0])
                && DeviceIdStringUtils.isNumeric(hw[1])) {
            holder.simpleDraweeView.setAspectRatio(Float.valueOf(hw[0]) / Float.valueOf(hw[1]));
        } else {
            holder.simpleDraweeView.setAspectRatio(1.786f);
        }

        holder.mAdShare.setOnClickListener((v) -> {
            openAdDetail(info, v);
        });


        // The action button shows only when a button title is given.
        if (TextUtils.isEmpty(adData.innerAD.buttonTitle)) {
            holder.mAdDetail.setVisibility(View.GONE);
        } else {
            holder.mAdDetail.setVisibility(View.VISIBLE);
            holder.mAdDetail.setText(adData.innerAD.buttonTitle);
        }

        holder.feed_title_tv.setOnClickListener(click -> handleTitleClick(holder, click));
        holder.simpleDraweeView.setOnClickListener(click -> handlePictureClick(holder, click));
        holder.mAdDetail.setOnClickListener(click -> handleDetailButtonClick(holder, click));
        holder.mAdName.setOnClickListener(click -> handleAdNameClick(holder, click));
        holder.itemView.setOnClickListener(click -> handleItemClick(holder, click));
    }

    /**
     * Reports only when adInfo is set, passing adData, this binder's position and the area under
     * the click-area key.
     */
    void reportClickArea(ClickArea area) {
        if (adInfo != null) {
            Map<String, Object> extras = new HashMap<>();
            extras.put(EventProperty.EVENT_PROP_KEY_CLICK_AREA.value(), area);
            adPlatform.getEventHandler2().onAdClicked(this.position, null, adData, extras);
        }
    }

    @Override
    public void onPingbackPrepare(@NonNull Map<String, String> params) {
        super.onPingbackPrepare(params);
        params.put("cardtype", "0");

        params.put("c_rclktp","500");

    }

}
