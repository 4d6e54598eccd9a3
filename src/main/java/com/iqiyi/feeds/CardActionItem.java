/*
 * Block-level view holder inside a card: it applies a BlockEntity's flexBox and basic attributes
 * to its view, keeps the block's action map, and turns that map into click, long-click and
 * show-tracking behaviour. bindEntity is the main entry point: it binds attributes, stores actions
 * (which also decides clickability), calls onBindFeedsInfo with whatever feedsInfo was set
 * beforehand (possibly null), then binds child elements. Clicks go through
 * CardActionItemClickListener, while long clicks fall back to the enclosing CardSubItem when the
 * block has no LongClick action but the feed has one. The owning card is always reached through
 * getCardSubItem, which casts the holder's card.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import venus.CardEntity;
import venus.FeedsInfo;
import venus.card.cardUtils.ViewAttrParser;
import venus.card.entity.BlockEntity;
import venus.card.entity.HolderEntity;

public class CardActionItem extends BlockViewHolder {
    protected Map<String, JSONObject> actions;
    protected NestedBlockViewHolder callback;
    public FeedsInfo feedsInfo;

    /**
     * Calls super.getCard rather than getCard, so the override below does not recurse; throws
     * ClassCastException if the card is not a CardSubItem.
     */
    public CardSubItem getCardSubItem() {
        return (CardSubItem) super.getCard();
    }

    public CardActionItem(Context context, ViewGroup parent, @LayoutRes int layoutRes) {
        super(context, parent, layoutRes);
        // The listener is installed before any binding, so the view reacts to clicks only once
        // setPingbacks has marked it clickable.
        this.itemView.setOnClickListener(new CardActionItemClickListener(this));
        ButterKnife.bind(this, this.itemView);
        ((ViewGroup.MarginLayoutParams) this.itemView.getLayoutParams()).setMargins(0, 0, 0, 0);
        this.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean result = false;
                View targetView = null;
                CardComponent boundData = null;
                Map map = null;
                FeedsInfo feed = null;
                ClickActionHost host = null;
                // The block's own LongClick action takes priority and is handled with this block
                // as bound data and host.
                if (CardActionItem.this.actions != null && CardActionItem.this.actions.containsKey("LongClick")) {
                    targetView = CardActionItem.this.itemView;
                    boundData = CardActionItem.this;
                    map = CardActionItem.this.actions;
                    feed = CardActionItem.this.feedsInfo;
                    host = CardActionItem.this;
                    result = true;
                } else if (CardClickHelper.hasLongClickAction(CardActionItem.this.feedsInfo)) {
                    // Without a block-level long click action, the enclosing card handles it
                    targetView = (View) CardActionItem.this.itemView.getParent();
                    // Fallback hands the long click to the card: the parent view is the target,
                    // the card sub item is data and host, and feedsInfo is cast to CardEntity to
                    // read its actions.
                    boundData = CardActionItem.this.getCardSubItem();
                    map = ((CardEntity) CardActionItem.this.feedsInfo).actions;
                    feed = CardActionItem.this.feedsInfo;
                    host = CardActionItem.this.getCardSubItem();
                    result = true;
                }
                if (result) {
                    CardClickHelper.handleCardClick(targetView, boundData, "LongClick", map, feed, host);
                }
                // Returning false when neither branch matched leaves the long click unconsumed.
                return result;
            }
        });
    }

    /**
     * Builds tracking parameters with this block as the only holder, unlike CardSubItem which
     * passes itself in the card slot.
     */
    public ClickInfo buildTrackParams(View targetView) {
        ClickInfo clickInfo = new ClickInfo();
        ClickInfoBuilder.fillTrackingParams(targetView, null, this, null, null, clickInfo, null);
        return clickInfo;
    }

    protected void onClickDefault() {
    }

    @CallSuper
    public void reportClick() {
        // Holder params are gathered first only to test for a non-empty rseat; the event itself
        // uses the full tracking params built afterwards.
        ClickInfo param = new ClickInfo();
        ClickInfoBuilder.fillHolderParams(this.itemView, this, param);
        if (!TextUtils.isEmpty(param.rseat)) {
            ClickInfo clk = buildTrackParams(this.itemView);
            CardConfig.getCallback().onEvent(clk.rpage, clk.block, clk.rseat, clk.getAllParams());
        }
    }

    /**
     * Defaults to false; overriding it to true makes the click listener call onClickDefault when
     * no SingleClick action exists, and also makes setPingbacks mark the view clickable.
     */
    public boolean isBlockClickable() {
        return false;
    }

    @Override
    public CardContext createElementView(@NonNull String blockKey, @NonNull View blockView) {
        return null;
    }

    @Override
    public CardContext bindElementView(@NonNull CardContext parent, @NonNull String blockKey, @NonNull View blockView) {
        return parent;
    }

    @Override
    public final CardContext createDefaultElementView(String key, View view) {
        // Fallback element holder tagged with type "UNKNOWN" for element keys no subclass creates.
        return new ElementHolder<>(view, key, "UNKNOWN");
    }

    public final void setCallback(NestedBlockViewHolder nestedCallback) {
        this.callback = nestedCallback;
    }

    public NestedBlockViewHolder getCallback() {
        return this.callback;
    }

    /**
     * The nested flag also decides whether bindBlockToView applies final padding; leaving nested
     * mode drops the callback so it is not kept past its use.
     */
    public final void setNested(boolean isNested) {
        this.blockScoped = isNested;
        if (!isNested) {
            this.callback = null;
        }
    }

    public boolean isNested() {
        return this.blockScoped;
    }

    /**
     * A null element is ignored entirely, leaving previous data in place.
     */
    public void bindEntity(BlockEntity element) {
        if (element != null) {
            this.data = element;
            bindBlock(element);
            // setPingbacks reads the card's clickability, so the card sub item must already be
            // attached to this holder.
            setPingbacks(element.actions);
            onBindEntity(this.feedsInfo);
            onHolderBound(element);
            // Child elements are bound only when the list is non-empty.
            if (!NullSafeCollections.isEmpty(element.elements)) {
                bindElements(element.elements);
            }
        }
    }

    public void setFeedsInfo(FeedsInfo feedsInfo) {
        this.feedsInfo = feedsInfo;
    }

    protected void onBindFeedsInfo(FeedsInfo feedsInfo) {
    }

    /**
     * Ignores its argument and always forwards the stored feedsInfo to the subclass hook.
     */
    @Override
    public final void onBindEntity(Object entity) {
        onBindFeedsInfo(this.feedsInfo);
    }

    @Override
    public void bindHolder(HolderEntity holderEntity) {
        bindBlock((BlockEntity) holderEntity);
    }

    @Override
    public void updateBlock(Object model) {
        bindEntity((BlockEntity) model);
    }

    public void bindBlock(BlockEntity blockEntity) {
        // Base binding runs first, then the block's attributes are applied to itemView.
        super.bindHolder(blockEntity);
        bindBlockToView(blockEntity, null);
    }

    public void bindBlockToView(BlockEntity blockEntity, View targetView) {
        View block;
        // A null target means the block's own itemView receives the attributes.
        if (targetView == null) {
            block = this.itemView;
        } else {
            block = targetView;
        }
        if (blockEntity != null) {
            JSONObject flexBox = blockEntity.flexBox;
            JSONObject basic = blockEntity.basic;
            if (!(flexBox == null || flexBox.size() == 0 || block == null)) {
                for (String key : flexBox.keySet()) {
                    // The "" prefix turns a null value into the text "null" before it reaches the
                    // parser.
                    ViewAttrParser.setBlockYogaNodeAttr(block, key, "" + flexBox.getString(key));
                }
            }
            if (!(basic == null || basic.size() == 0 || block == null)) {
                for (String key : basic.keySet()) {
                    // Level 2 is passed for blocks, where cards pass 1 and elements pass 3.
                    ViewAttrParser.setBaseAttr(block, key, "" + basic.getString(key), 2, basic);
                }
            }
            // Final padding is applied only to top-level blocks and always to itemView, even when
            // a different targetView received the attributes.
            if (!isNested() && blockEntity.mFinalPaddingInfo != null) {
                ViewCompat.setPaddingRelative(this.itemView, blockEntity.mFinalPaddingInfo.left, blockEntity.mFinalPaddingInfo.top, blockEntity.mFinalPaddingInfo.right, blockEntity.mFinalPaddingInfo.bottom);
            }
        }
    }

    @Override
    public void bindHolderObject(Object model) {
        bindBlock((BlockEntity) model);
    }

    @Override
    public void setPingbacks(Map<String, JSONObject> pingbacks) {
        this.actions = pingbacks;
        // Clickable when any of the three routes in CardActionItemClickListener.handleClick would
        // act, so a click with no SingleClick action can still be forwarded to the card.
        this.itemView.setClickable(CardClickHelper.isClickableAction(this.itemView, "SingleClick", pingbacks) || getCardSubItem().itemView.isClickable() || isBlockClickable());
    }

    @Override
    public void onPingbackParams(Map<String, String> query) {
        // Child elements get the query first, before this block marks its own show event as sent.
        if (!NullSafeCollections.isEmpty(this.elementViews)) {
            for (Map.Entry<String, CardContext> entry : this.elementViews.entrySet()) {
                if (!(entry == null || entry.getValue() == null)) {
                    entry.getValue().onPingbackParams(query);
                }
            }
        }
        // The block's AreaShow event is considered at most once per sent-flag reset.
        if (!isPingbackSent() && this.data != null && this.data.pingbacks != null) {
            BlockEntity blockModel = this.data;
            JSONObject pg = blockModel.pingbacks.get("AreaShow");
            // A notSend value of "true" in any letter case, such as "TRUE", suppresses the event.
            if (!(pg == null || "true".equalsIgnoreCase(pg.getString("notSend")))) {
                ClickInfo clk = new ClickInfo();
                ClickInfoBuilder.fillTrackingParams(this.itemView, null, this, null, null, clk, null);
                CardConfig.getCallback().onSimpleEvent(clk.rpage, clk.block, clk.getParamsWithoutSeat());
            }
            // The flag is set even when AreaShow is missing or suppressed, so the check is not
            // repeated on later calls.
            setHasSendPingback(true);
        }
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        // Unregisters this holder from ViewHolderTracker once the view is recycled.
        ViewHolderTracker.remove(this);
    }

    @Override
    public CardHolder getCard() {
        return getCardSubItem();
    }
}
