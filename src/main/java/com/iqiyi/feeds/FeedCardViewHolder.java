package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import venus.CardEntity;
import venus.FeedsInfo;
import venus.card.entity.BlockEntity;
import venus.card.entity.ElementEntity;
import venus.card.entity.HolderEntity;

/**
 * Holder of one card of the feed list: keeps the bound card entity, binds its actions as the
 * card's pingbacks and knows the holders of its blocks.
 */
public abstract class FeedCardViewHolder extends FeedViewHolder implements ParamCallback {
    /** The bound card. */
    protected FeedsInfo entity;
    /** The bound card, for holders that read it as a card entity. */
    protected CardEntity cardEntity;

    public FeedCardViewHolder(View itemView) {
        super(itemView);
    }

    public abstract ArrayList<? extends BlockViewHolder> getBlockHolders();

    @Override
    public ElementEntity getEntity() {
        return entity instanceof ElementEntity ? (ElementEntity) entity : cardEntity;
    }

    @Override
    public void setEntity(ElementEntity entity) {
        this.entity = (FeedsInfo) entity;
    }

    /**
     * Stores the card and binds it: its actions, its attributes, then the subclass's entity.
     */
    public void onBindCard(CardEntity card) {
        this.entity = card;
        this.cardEntity = card;
        bindHolderObject(card);
        onBindEntity(card);
    }

    public void onBindEntity(Object data) {
    }

    public void bindCard(CardEntity cardEntity) {
        bindHolder(cardEntity);
    }

    /**
     * Binds the card; cardParams are the card's pingback params, filled in place by subclasses.
     */
    public void bindCard(CardEntity cardEntity, @NonNull Map<String, String> cardParams) {
        bindCard(cardEntity);
    }

    public void bindHolder(HolderEntity holderEntity) {
        if (holderEntity != null) {
            setPingbacks(holderEntity.actions);
        }
    }

    public void bindHolderObject(Object model) {
        bindHolder((HolderEntity) model);
    }

    public void onPingbackParams(Map<String, String> params) {
    }

    public void setHasSendPingback(boolean sent) {
        setSendPingback(sent);
    }

    /**
     * Adapter of a card's blocks: holds the card and its block entities.
     */
    public abstract static class BlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        protected List<BlockEntity> blocks;
        private CardHolder card;

        public void setCard(CardHolder card) {
            this.card = card;
        }

        public CardHolder getCard() {
            return card;
        }

        public void setBlocks(List<BlockEntity> blocks) {
            this.blocks = blocks;
            notifyDataSetChanged();
        }

        public abstract void bindHolder(BlockViewHolder holder, int position);

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BlockViewHolder) holder, position);
        }
    }
}
