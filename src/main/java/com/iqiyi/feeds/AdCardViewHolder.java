/*
 * Ad card view holder that ties a feed item to its ad platform. setFeedsInfo resolves the
 * platform, reads the "AD" payload and asks the platform's card registry for a listener keyed by
 * the stored position. It then calls the onBindFeedsInfo hook. bindCard and onPingbackParams use
 * the fields set there, so setFeedsInfo must first run with a non-null item. Both constructors
 * attach the click listener.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import venus.CardEntity;
import venus.FeedsInfo;
import venus.ad.ADInfo;

public class AdCardViewHolder extends BaseViewHolder {

    public ADInfo adInfo;
    public AdPlatform adPlatform;

    /**
     * Stays 0 when the view-only constructor is used; it is the key handed to createListener.
     */
    protected int position2;
    protected CardListener cardListener;

    public AdCardViewHolder(Context context, ViewGroup parent, int viewType, int position) {
        super(context, parent, viewType, position);

        this.position2 = position;

        bindClickListener();
    }

    public AdCardViewHolder(View convertView) {
        super(convertView);

        bindClickListener();
    }

    @Override
    public void bindCard(CardEntity cardEntity, @NonNull Map<String, String> cardParams) {
        super.bindCard(cardEntity, cardParams);
        cardListener.onPingbackPrepare(cardParams);
    }

    @Override
    public void setFeedsInfo(FeedsInfo feedsInfo) {
        super.setFeedsInfo(feedsInfo);

        // A null item returns early and leaves the platform, ad and listener from any earlier bind
        // in place.
        if (feedsInfo == null) return;

        this.adPlatform = AdPlatformFactory.getPlatform(feedsInfo);

        if (feedsInfo instanceof CardEntity)
            this.cardEntity = (CardEntity) feedsInfo;

        this.adInfo = feedsInfo._getValue("AD", ADInfo.class);

        this.cardListener = this.adPlatform.getCardRegistry()
                                           .createListener(position2);
        onBindFeedsInfo(feedsInfo);
    }

    /**
     * Runs at the end of setFeedsInfo, once the ad platform and the card listener are set.
     */
    public void onBindFeedsInfo(FeedsInfo feedsInfo) {
    }

    @Override
    public void onPingbackParams(Map<String, String> pingbackArgs) {
        super.onPingbackParams(pingbackArgs);

        // Runs only for card entities with a pingbacks map, and only while the sent flag is unset;
        // setting the flag afterwards stops repeat impressions for this holder.
        if (getFeedsInfo() instanceof CardEntity && ((CardEntity) getFeedsInfo()).pingbacks != null && !hasSendPingback()) {
            JSONObject pingbackObj = ((CardEntity) getFeedsInfo()).pingbacks.get("AreaShow");
            if (pingbackObj != null) {
                // A notSend of "true", in any letter case, suppresses only the area-show event;
                // the flag is still set and the impression is still reported.
                boolean isNotSend = "true".equalsIgnoreCase(pingbackObj.getString("notSend"));
                if (!isNotSend) {
                    ClickInfo sendclick = new ClickInfo();
                    ClickInfoBuilder.fillHolderParams(itemView, this, sendclick);

                    if (!TextUtils.isEmpty(sendclick.block)) {
                        ClickInfo downloadclickInfo = new ClickInfo();
                        ClickInfoBuilder.fillTrackingParams(itemView, null, null, null, this, downloadclickInfo, null);
                        CardConfig.getCallback().onSimpleEvent(downloadclickInfo.rpage, downloadclickInfo.block, downloadclickInfo.getParamsWithoutSeat());
                    }
                }
            }
            setSendPingback(true);

            this.adPlatform.getTracker().onImpression(adInfo, null);
        }
    }

    protected void bindClickListener() {
        itemView.setOnClickListener(new AdCardClickListener(this));
    }
}
