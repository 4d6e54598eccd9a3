package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import venus.FeedsInfo;
import venus.card.entity.BlockEntity;
import venus.card.entity.ElementEntity;
import venus.card.entity.HolderEntity;

/**
 * One block of a card: a view holder inside the card's block list. It keeps the card it belongs
 * to, its block entity, the element holders of its child views (by element key) and whether its
 * show pingback went out.
 */
public abstract class BlockViewHolder extends CardComponent {
    /** The bound block entity. */
    protected BlockEntity data;
    /** True for a block nested inside another block. */
    protected boolean blockScoped;
    protected CardHolder card;
    protected FeedsInfo cardInfo;
    protected int position;
    protected boolean pingbackSent;
    /** Element holders by element key, as bound from the block's elements. */
    public Map<String, CardContext> elementViews = new HashMap<>();
    /** Element holders by the full resource name of their view, for click tracking. */
    public Map<String, CardContext> elementViews2 = new HashMap<>();

    public BlockViewHolder(Context context, ViewGroup parent, @LayoutRes int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    public BlockViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public ElementEntity getEntity() {
        return data;
    }

    public abstract CardContext createElementView(@NonNull String blockKey, @NonNull View blockView);

    public abstract CardContext bindElementView(@NonNull CardContext parent, @NonNull String blockKey, @NonNull View blockView);

    public abstract CardContext createDefaultElementView(String key, View view);

    public void setCard(CardHolder card) {
        this.card = card;
    }

    public CardHolder getCard() {
        return card;
    }

    /**
     * The card this block is in, as the card holder of the feed list.
     */
    public FeedCardViewHolder getCard2() {
        return card instanceof FeedCardViewHolder ? (FeedCardViewHolder) card : null;
    }

    public void setCardInfo(FeedsInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public FeedsInfo getCardInfo() {
        return cardInfo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The request task id of the page showing this block (0 when not known).
     */
    public int getPageTaskId() {
        FeedCardViewHolder card2 = getCard2();
        return card2 != null ? card2.getCardMode() : 0;
    }

    public boolean isPingbackSent() {
        return pingbackSent;
    }

    public void setHasSendPingback(boolean sent) {
        this.pingbackSent = sent;
    }

    /**
     * A block whose show pingback already went out sends no more block pingbacks.
     */
    public boolean isPingbackBlocked() {
        return pingbackSent;
    }

    /**
     * Stores the entity's actions as this block's pingbacks; subclasses decide what is clickable.
     */
    public void bindHolder(HolderEntity holderEntity) {
        if (holderEntity != null) {
            setPingbacks(holderEntity.actions);
        }
    }

    public void bindHolderObject(Object model) {
        bindHolder((HolderEntity) model);
    }

    public void updateBlock(Object model) {
        bindHolderObject(model);
    }

    public abstract void setPingbacks(Map<String, JSONObject> pingbacks);

    public void onPingbackParams(Map<String, String> params) {
    }

    public void onBindEntity(Object entity) {
    }

    /**
     * Runs after the block entity is bound and before its elements.
     */
    protected void onHolderBound(BlockEntity element) {
    }

    /**
     * Binds each element to the holder of the view whose id is named by the element key; a key
     * without a view in this block is skipped.
     */
    public void bindElements(Map<String, ElementEntity> elements) {
        for (Map.Entry<String, ElementEntity> entry : elements.entrySet()) {
            String key = entry.getKey();
            CardContext holder = elementViews.get(key);
            if (holder == null) {
                int id = itemView.getResources().getIdentifier(key, "id", itemView.getContext().getPackageName());
                View view = id == 0 ? null : itemView.findViewById(id);
                if (view == null) {
                    continue;
                }
                holder = createElementView(key, view);
                if (holder == null) {
                    holder = createDefaultElementView(key, view);
                }
                holder.setPresenter(this);
                holder = bindElementView(holder, key, view);
                elementViews.put(key, holder);
                elementViews2.put(itemView.getResources().getResourceName(id), holder);
            }
            holder.bindEntity(entry.getValue());
        }
    }

    /**
     * Block pingback params of the given entity: none beyond the subclass's own.
     */
    public void addBlockPingbacks(BlockEntity block, @NonNull Map<String, String> params) {
    }

    public void fillPingbackParams(BlockEntity block, @NonNull Map<String, String> params) {
        addBlockPingbacks(block, params);
    }

    public HashMap<String, String> collectParams(PingbackTarget target, String blockId) {
        return new HashMap<>();
    }

    public void onViewAttached() {
        onAttachView();
    }

    public void onViewDetached() {
        onDetachView();
    }

    public void onAttachView() {
    }

    public void onDetachView() {
    }

    /**
     * Called when the block is recycled: the next bind starts from a fresh pingback state.
     */
    public void onRecycled() {
        pingbackSent = false;
    }

    public void resetState() {
    }
}
