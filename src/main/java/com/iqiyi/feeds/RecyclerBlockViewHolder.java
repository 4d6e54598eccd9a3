/*
 * A card whose whole view is a RippleRecyclerView that lays out its child blocks with a
 * LinearLayoutManager that cannot scroll. It sits inside an outer feed and sizes itself to wrap
 * its content. onBindEntity creates the BlockAdapter once, and bindBlocks then passes the block
 * list to it. Each child is created from CardConfig's block map, wired to this card and its feeds
 * info, and reset when recycled. The recycled view pool is exposed so nested block holders can
 * share it.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import venus.card.entity.BlockEntity;
import venus.card.sourceData.PaddingInfo;

/**
 *
 * 基于RecyclerView的Block，嵌套Blocks
 *
 */

public class RecyclerBlockViewHolder extends BaseCard {

    protected RippleRecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected BlockAdapter adapter;
    protected int orientation;

    /**
     * The orientation argument goes to the layout manager. Children never take focus, and they may
     * draw outside their bounds and over the padding.
     */
    public RecyclerBlockViewHolder(Context context, int orientation) {
        super(new RippleRecyclerView(context));
        recyclerView = (RippleRecyclerView) itemView;
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        layoutManager = new NonScrollLayoutManager(context,orientation,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        standalone = false;
    }



    @Override
    public ArrayList<CardActionItem> getBlockHolders() {
        // Returns null without a RecyclerView. An entry is null where a position has no holder,
        // and it is a single null when nothing is visible, since both positions are then -1.
        if(recyclerView ==null){
            return null;
        }
        ArrayList<CardActionItem> views = new ArrayList<>();
        int start,end;
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        start = manager.findFirstVisibleItemPosition();
        end = manager.findLastVisibleItemPosition();
        for (int i = start; i <= end; i++) {
            views.add((BaseBlock) recyclerView.findViewHolderForLayoutPosition(i));
        }
        return views;
    }

    /**
     * Passed as the view type argument of setMaxRecycledViews, so it caps pooled holders of view
     * type 10000000 at 15.
     */
    public static final int MAX_RECYCLED_VIEWS = 10000000;
    public void setRecycledViewPool(RecyclerView.RecycledViewPool viewPool) {
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(MAX_RECYCLED_VIEWS, 15);
    }

    @Override
    public void setAdapter(FeedCardViewHolder.BlockAdapter adapter) {
        super.setAdapter(adapter);
        // The adapter goes both to the base card and to the RecyclerView.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBindEntity(Object data) {
        // Created once per holder, before super.onBindEntity runs.
        if(adapter == null){
            adapter = new BlockAdapter();
            adapter.setCard(this);
            setAdapter(adapter);
        }
        super.onBindEntity(data);
    }

    @Override
    public void bindBlocks(List<BlockEntity> blocks) {
        // Before the first onBindEntity the adapter is still null, so only the base card receives
        // the blocks.
        super.bindBlocks(blocks);
        if(adapter!=null)
            adapter.setBlocks(blocks);
    }

    public static class BlockAdapter extends FeedCardViewHolder.BlockAdapter{
        private HashMap<Integer, PaddingInfo> paddingStart = new HashMap<>();
        private HashMap<Integer, PaddingInfo> paddingEnd = new HashMap<>();

        public BaseBlock createBlockHolder(ViewGroup parent, int viewType) {
            BaseBlock blockViewHolder = (BaseBlock) CardConfig.getBlockMap().createBlock(parent.getContext(), parent, viewType);
            // Every new child is tied to the card, and its type gets a pool capacity of 10. The
            // parent here is always the RecyclerView.
            blockViewHolder.setCard(getCard());
            if (parent != null) {
                RecyclerView recyclerView = (RecyclerView) parent;
                if (recyclerView.getRecycledViewPool() != null) {
                    recyclerView.getRecycledViewPool().setMaxRecycledViews(viewType, 10);
                }
            }
            return blockViewHolder;
        }

        public void onAttached(BaseBlock holder) {
            super.onViewAttachedToWindow(holder);
            holder.onViewAttached();
        }

        public void onDetached(BaseBlock holder) {
            super.onViewDetachedFromWindow(holder);
            holder.onViewDetached();
        }

        public void onRecycled(BaseBlock holder) {
            super.onViewRecycled(holder);
            // Recycled children are reset, which for NestedBlockViewHolder returns to the first
            // item and clears its window.
            holder.resetState();
        }

        public void bindBlockHolder(BaseBlock holder, int position) {
            // Children are not nested and all share the owning card's cardFeedsInfo.
            holder.setCard(getCard());
            holder.setCardInfo(((RecyclerBlockViewHolder)getCard()).getCardInfo());
            holder.setNested(false);
            holder.setFeedsInfo(((RecyclerBlockViewHolder)getCard()).cardFeedsInfo);
            holder.setPosition(position);
            holder.bindEntity(blocks.get(position));

            PaddingInfo start;
            PaddingInfo end;
            // Searches backward, then forward, from position for the nearest position with a
            // paddingStart entry.
            for (int i = position; i >= 0; i--) {
                if (paddingStart.get(i) != null) {
                    start = paddingStart.get(i);
                    end = paddingEnd.get(i);
                    break;
                }
            }
            for (int i = position; i < getItemCount(); i++) {
                if (paddingStart.get(i) != null) {
                    start = paddingStart.get(i);
                    end = paddingEnd.get(i);
                    break;
                }
            }

            holder.onPingbackParams(null);
        }

        @Override
        public int getItemCount() {
            return blocks!= null? blocks.size(): 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Keeps only the low 24 bits of viewType. NestedBlockViewHolder's adapter adds
            // 0xF000000 to the same bits for its own types.
            return (int) (Long.valueOf(blocks.get(position).viewType) &  0xffffff);
        }

        @Override
        public void bindHolder(BlockViewHolder holder, int position) {
            bindBlockHolder((BaseBlock) holder,position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindBlockHolder((BaseBlock) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createBlockHolder(parent, viewType);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            onAttached((BaseBlock) holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            onDetached((BaseBlock) holder);
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            onRecycled((BaseBlock) holder);
        }

    }

    /**
     * Both scroll directions are disabled, so the RecyclerView lays out its items but never
     * scrolls them itself. The outer feed does the scrolling.
     */
    class NonScrollLayoutManager extends LinearLayoutManager{
        public NonScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            // Children without layout params fill the width and wrap their height.
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setNestedScroll(boolean support){
        // Forwards to setRippleEnabled when the RecyclerView exists.
        if(recyclerView != null) recyclerView.setRippleEnabled(support);
    }

    @Override
    public void resetState() {
        super.resetState();
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool(){
        // NestedBlockViewHolder shares this pool for its children.
        return recyclerView.getRecycledViewPool();
    }


    public RecyclerView getRecyclerView(){
        return recyclerView;
    }
}
