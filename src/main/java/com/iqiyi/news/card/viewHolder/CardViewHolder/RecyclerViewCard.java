/*
 * Card whose item view is a RippleViewV2 list showing the card's blocks through a BlockAdapter.
 * The constructor fixes the view's size, blocks descendant focus and installs a CardLayoutManager.
 * On the first onBindCardData the adapter is created and attached. After that, each bind with a
 * CardInfo pushes data.blocks to the adapter. getChildBlocks exposes the visible block holders for
 * BaseCard's pingback pass.
 */
package com.iqiyi.news.card.viewHolder.CardViewHolder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.iqiyi.news.CardInfo;
import com.iqiyi.news.card.entity.BlockEntity;
import com.iqiyi.news.card.entity.CardEntity;
import com.iqiyi.news.card.viewHolder.BaseViewHolder.BaseCard;
import com.iqiyi.news.CardAdapterBase;
import com.iqiyi.news.BaseCardBlock;
import com.iqiyi.news.BlockAdapter;
import com.iqiyi.news.CardLayoutManager;
import com.iqiyi.news.widgets.RippleViewV2;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewCard extends BaseCard {

    /**
     * Installed in the constructor and shared with subclasses, which change its orientation.
     */
    protected LinearLayoutManager layoutManager;
    protected BlockAdapter blockAdapter;
    protected RippleViewV2 rippleView;
    /**
     * Written by subclasses when styles are applied.
     */
    protected int orientation;


    public RecyclerViewCard(Context context, int type) {
        super(new RippleViewV2(context));

        rippleView = (RippleViewV2) mItemView;
        // Full parent width, height wraps the blocks.
        rippleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rippleView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        layoutManager = new CardLayoutManager(this, context, type, false);
        rippleView.setLayoutManager(layoutManager);
        isOlderVersion = false;

    }

    public void setRecycledPool(RecyclerView.RecycledViewPool recycledPool) {
        rippleView.setRecycledViewPool(recycledPool);
        // Caps view type 10000000 at 15 cached holders. When the pool is shared between cards, the
        // cap applies to every card using it.
        recycledPool.setMaxRecycledViews(10000000, 15);

    }

    public void setRipple(boolean show) {
        if (rippleView != null) {
            rippleView.showRipple(show);
        }
    }


    @Override
    public RecyclerView getRecyclerView() {
        return rippleView;
    }

    @Override
    public void onBindCardData(Object styleCache) {
        super.onBindCardData(styleCache);
        // The adapter is created once per holder and reused on later binds.
        if (blockAdapter == null) {
            blockAdapter = new BlockAdapter();
            blockAdapter.setCard(this);
            setAdapter(blockAdapter);
        }
        if (styleCache instanceof CardInfo) {
            // For a CardInfo, data must be non-null. A null blocks list is passed through
            // unchanged.
            bindBlocks(((CardInfo<CardEntity>) styleCache).data.blocks);
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
    }

    @Override
    public void bindBlocks(List<BlockEntity> blocks) {
        super.bindBlocks(blocks);
        // Before the first onBindCardData there is no adapter, so only the superclass sees the
        // blocks.
        if (blockAdapter != null) {
            blockAdapter.setBlocks(blocks);
        }
    }

    @Override
    public void setAdapter(CardAdapterBase adapter) {
        super.setAdapter(adapter);
        // The list view always receives blockAdapter, whatever adapter is passed. The superclass
        // receives the argument.
        rippleView.setAdapter(blockAdapter);
    }


    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return rippleView.getRecycledViewPool();
    }


    @Override
    public ArrayList<BaseCardBlock> getChildBlocks() {
        if (rippleView == null) {
            return null;
        }
        ArrayList<BaseCardBlock> childCardlist = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rippleView.getLayoutManager();
        // Entries are holders found by layout position from first to last visible. A position with
        // no holder adds null, which callers must skip.
        int min = linearLayoutManager.findFirstVisibleItemPosition();
        int max = linearLayoutManager.findLastVisibleItemPosition();

        for (int i = min; i <= max; i++) {
            childCardlist.add((BaseCardBlock) rippleView.findViewHolderForLayoutPosition(i));
        }
        return childCardlist;
    }
}
