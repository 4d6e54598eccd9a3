package com.iqiyi.feeds;

import android.view.View;

import java.util.List;

import venus.CardEntity;
import venus.FeedsInfo;
import venus.card.entity.BlockEntity;

/**
 * A card of the feed list that is made of blocks: binding a card entity hands its blocks on to
 * bindBlocks and keeps the card's feed for the blocks. It is the CardSubItem its blocks report to.
 */
public class BaseCard extends CardSubItem {
    /** False when the card lives inside another list (a nested block list). */
    protected boolean standalone = true;
    public FeedsInfo cardFeedsInfo;
    protected FeedCardViewHolder.BlockAdapter blockAdapter;

    public BaseCard(View itemView) {
        super(itemView);
    }

    public void setAdapter(FeedCardViewHolder.BlockAdapter adapter) {
        this.blockAdapter = adapter;
    }

    public void onBindEntity(Object data) {
        if (data instanceof CardEntity) {
            cardFeedsInfo = (FeedsInfo) data;
            bindBlocks(((CardEntity) data).blocks);
        }
    }

    public void bindCard2(CardEntity data) {
        onBindEntity(data);
    }

    public void bindBlocks(List<BlockEntity> blocks) {
    }

    public FeedsInfo getCardInfo() {
        return cardFeedsInfo;
    }
}
