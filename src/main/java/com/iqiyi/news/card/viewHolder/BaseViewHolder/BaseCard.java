/*
 * Base view holder for feed cards. Binding stores the CardInfo, passes its data to bindEntity and
 * applies the flexBox and basic style objects of a CardEntity to the item view. It records the
 * action map, which decides whether the card is clickable. It also sends the card's show pingback
 * and asks each visible child block to send its own. The click and long-click listeners read
 * cardInfo and actions at event time, so they follow the latest bind.
 */
package com.iqiyi.news.card.viewHolder.BaseViewHolder;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.App;
import com.iqiyi.news.BaseViewHolder;
import com.iqiyi.news.CardInfo;
import com.iqiyi.news.CardEntityProvider;
import com.iqiyi.news.card.entity.CardEntity;
import com.iqiyi.news.card.entity.HolderEntity;
import com.iqiyi.news.CollectionUtils;
import com.iqiyi.news.PingbackUtils;
import com.iqiyi.news.JsonMapUtils;
import com.iqiyi.news.StyleUtils;
import com.iqiyi.news.Pingbackable;
import com.iqiyi.news.PingbackParams;
import com.iqiyi.news.BundleHelper;
import com.iqiyi.news.BaseCardBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import venus.FeedsInfo;

public abstract class BaseCard extends BaseViewHolder implements Pingbackable {
    /**
     * Set only when onBindViewData receives a CardInfo. Any other feed type leaves the previous
     * value, or null, in place.
     */
    public CardInfo<CardEntity> cardInfo;
    /**
     * Actions keyed by trigger name. The click listener looks up "SingleClick" here.
     */
    protected Map<String, JSONObject> actions;

    public BaseCard(final View view) {
        super(view);

        mItemView.setOnClickListener(new BaseCardClickListener(this));
        itemView.setOnLongClickListener(new BaseCardLongClickListener(this));

    }


    @Override
    public final void onBindViewData(FeedsInfo info) {
        super.onBindViewData(info);
        if (info instanceof CardInfo) {
            cardInfo = (CardInfo<CardEntity>) info;
            bindEntity(((CardInfo<CardEntity>) info).data);
        }
    }

    @Override
    public void bindActions(Map<String, JSONObject> hashMap) {
        super.bindActions(hashMap);
        this.actions = hashMap;
        // The card is clickable only when this map yields a "SingleClick" action for the view.
        itemView.setClickable(BundleHelper.hasAction(itemView, "SingleClick", hashMap));
    }

    @Override
    public void bindStyles(Object styleCache) {
        // styleCache must be a CardEntity, or the cast throws ClassCastException.
        applyStyles((CardEntity) styleCache);
    }

    @Override
    public void bindStyles(HolderEntity styleCache) {
        applyStyles((CardEntity) styleCache);
    }

    /**
     * styleCache must not be null. flexBox entries are applied before basic entries. A null JSON
     * value reaches StyleUtils as the string "null" because of the + "" concatenation.
     */
    public void applyStyles(CardEntity styleCache) {
        super.bindStyles(styleCache);

        JSONObject flexBox = styleCache.flexBox;
        JSONObject basic = styleCache.basic;
        if (flexBox != null && flexBox.size() != 0 && itemView != null) {
            if (flexBox.size() == 0) {
                return;
            }
            for (String key : flexBox.keySet()) {
                StyleUtils.applyStyle(itemView, key, flexBox.getString(key) + "", 1);
            }
        }
        if (basic != null && itemView != null) {
            if (basic.size() == 0) {
                return;
            }
            for (String key : basic.keySet()) {
                StyleUtils.applyStyleWithBasic(itemView, key, basic.getString(key) + "", 1, basic);
            }
        }


    }

    @Override
    public void sendblockPingbackMap() {


        CardEntity styleCache = null ;
        if (cardInfo!=null){
            styleCache = CardEntityProvider.getInstance().getCardEntity( cardInfo);
        }


        if (styleCache != null && styleCache.pingbacks != null) {
            // Only an "AreaShow" entry triggers the card show pingback. A "notSend" of "true" in
            // any letter case, for example "TRUE", suppresses it.
            JSONObject pingbacks = styleCache.pingbacks.get("AreaShow");
            if (pingbacks != null && !"true".equalsIgnoreCase(pingbacks.getString("notSend"))) {
                PingbackParams params = new PingbackParams();
                PingbackUtils.collectParams(itemView, BaseCard.this, params);
                // This first collection only checks that a block name resolves for the card.
                if (!TextUtils.isEmpty(params.block)) {
                    // rebuild the params together with the card's data before sending
                    params = new PingbackParams();
                    PingbackUtils.buildParams(itemView, null, null, null, BaseCard.this, params, JsonMapUtils.toMap(cardInfo));

                    App.getActPingback().sendShowPingback("", params.rpage, params.block, null, params.getShowExtras());
                }
            }
        }

        List<BaseCardBlock> baseCardBlocks = getChildBlocks();

        // Child blocks are notified only when the card entity was found. Null holders are skipped.
        if (styleCache!=null && !CollectionUtils.isEmpty(baseCardBlocks)) {
            for (BaseCardBlock baseCardBlock : baseCardBlocks) {
                if (baseCardBlock != null)
                    baseCardBlock.sendblockPingbackMap();
            }
        }
    }

    @Override
    public ArrayList<BaseCardBlock> getChildBlocks() {
        // Cards without nested blocks report none. Subclasses with child views override this.
        return null;
    }


}
