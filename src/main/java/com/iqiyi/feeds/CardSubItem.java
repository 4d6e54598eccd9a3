/*
 * Card-level view holder that owns the card's action map and wires the card view's click and
 * long-click to CardClickHelper. setPingbacks stores the actions and sets both clickability flags;
 * bindCard applies flexBox and basic attributes; onPingbackParams first lets each embedded
 * CardActionItem send its show event, then sends the card's own AreaShow event once.
 * getBlockHolders returns null here, so only subclasses that override it pass pingback calls to
 * embedded blocks.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import venus.CardEntity;
import venus.FeedsInfo;
import venus.card.cardUtils.ViewAttrParser;
import venus.card.entity.HolderEntity;

public abstract class CardSubItem extends BaseViewHolder {
    protected Map<String, JSONObject> actions;

    @Override
    public ArrayList<CardActionItem> getBlockHolders() {
        return null;
    }

    public CardSubItem(View itemView) {
        super(itemView);
        itemView.setOnClickListener(new CardSubItemClickListener(this));
        // Setting this listener makes the view long-clickable; setPingbacks later overrides that
        // flag from the actions.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CardClickHelper.handleCardClick(CardSubItem.this.itemView, CardSubItem.this, "LongClick", CardSubItem.this.actions, CardSubItem.this.entity, CardSubItem.this);
                // Always consumes the long click, whether or not the action map has a LongClick
                // entry.
                return true;
            }
        });
    }

    @Override
    public void setPingbacks(Map<String, JSONObject> pingbacks) {
        super.setPingbacks(pingbacks);
        this.actions = pingbacks;
        // CardActionItem.setPingbacks reads this flag, so the card's actions should be set before
        // its blocks'.
        this.itemView.setClickable(CardClickHelper.isClickableAction(this.itemView, "SingleClick", pingbacks));
        this.itemView.setLongClickable(CardClickHelper.isLongClickAction(this.itemView, "LongClick", pingbacks));
    }

    @Override
    public void bindCard(CardEntity cardEntity) {
        super.bindHolder((HolderEntity) cardEntity);
        JSONObject flexBox = cardEntity.flexBox;
        JSONObject basic = cardEntity.basic;
        if (flexBox != null && flexBox.size() != 0 && this.itemView != null) {
            if (flexBox.size() == 0) {
                return;
            }
            for (String key : flexBox.keySet()) {
                // Level 1 is passed for cards, where blocks pass 2 and elements pass 3.
                ViewAttrParser.setYogaNodeAttr(this.itemView, key, "" + flexBox.getString(key), 1);
            }
        }
        if (basic != null && this.itemView != null) {
            if (basic.size() == 0) {
                return;
            }
            for (String key : basic.keySet()) {
                ViewAttrParser.setBaseAttr(this.itemView, key, "" + basic.getString(key), 1, basic);
            }
        }
    }

    @Override
    public final void setFeedsInfo(FeedsInfo entity) {
        super.setFeedsInfo(entity);
        // onBindCard runs only when the feed is a CardEntity; other feed types are just stored.
        if (entity instanceof CardEntity) {
            onBindCard((CardEntity) entity);
        }
    }

    @Override
    public void bindHolderObject(Object model) {
        bindCard((CardEntity) model);
    }

    @Override
    public void onPingbackParams(Map<String, String> query) {
        CardEntity cardModel = null;
        // All show handling is skipped unless the entity is a CardEntity.
        if (this.entity instanceof CardEntity) {
            if (this.entity != null) {
                cardModel = (CardEntity) this.entity;
            }
            List<CardActionItem> mImbeddedBlocks = getBlockHolders();
            // Embedded blocks are notified on every call, even after the card's own event has been
            // sent.
            if (!(cardModel == null || NullSafeCollections.isNullOrEmpty(mImbeddedBlocks))) {
                for (CardActionItem mImbeddedBlock : mImbeddedBlocks) {
                    if (mImbeddedBlock != null) {
                        mImbeddedBlock.onPingbackParams(query);
                    }
                }
            }
            if (cardModel != null && cardModel.pingbacks != null && !hasSendPingback()) {
                JSONObject showPb = cardModel.pingbacks.get("AreaShow");
                // A notSend of "true" in any case suppresses the card's show event.
                if (!(showPb == null || "true".equalsIgnoreCase(showPb.getString("notSend")))) {
                    ClickInfo holderInfo = new ClickInfo();
                    ClickInfoBuilder.fillHolderParams(this.itemView, this, holderInfo);
                    // The event is sent only when holder params yield a block value.
                    if (!TextUtils.isEmpty(holderInfo.block)) {
                        ClickInfo block = new ClickInfo();
                        ClickInfoBuilder.fillTrackingParams(this.itemView, null, null, null, this, block, null);
                        CardConfig.getCallback().onSimpleEvent(block.rpage, block.block, block.getParamsWithoutSeat());
                    }
                }
                // Marked as sent even when AreaShow is absent or suppressed.
                setHasSendPingback(true);
            }
        }
    }
}
