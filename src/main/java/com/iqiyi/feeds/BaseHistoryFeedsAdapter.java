/*
 * Base RecyclerView adapter for browse-history lists that adds an optional trailing footer row and
 * sticky-header hooks to item holders built by subclasses. Subclasses supply the item holders and
 * the header binding. onCreateViewHolder sends the footer type to a plain holder and every other
 * type to createItemViewHolder. Each item holder it creates is kept through a weak reference, so
 * applyHolderOffset can show or hide the delete check on every holder still alive.
 * onBindViewHolder only logs, so subclasses must override it to bind data.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.ui.viewholder.history.BaseHistoryFeedsViewHolder;
import com.iqiyi.feeds.ui.viewholder.history.HistoryFeedsHeaderViewHolder;

import java.lang.ref.WeakReference;
import java.util.Vector;

public abstract class BaseHistoryFeedsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyAdapter {

    public final String tag = getClass().getSimpleName();
    public final int VIEW_TYPE_NORMAL = 0;
    public final int VIEW_TYPE_FOOTER = 1;
    public boolean hasFooter = false;
    /**
     * Weak references let discarded holders be collected. Cleared entries are skipped but never
     * removed, and clearHolders drops them all.
     */
    public Vector<WeakReference<BaseHistoryFeedsViewHolder>> holders = new Vector<>();

    public abstract BaseHistoryFeedsViewHolder createItemViewHolder(ViewGroup parent,int viewType);

    public HistoryFeedsHeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new HistoryFeedsHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_header, parent, false));
    }

    public void clearHolders() {
        holders.clear();
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        // A full refresh is needed because the footer flag changes which position getItemViewType
        // reports as the footer.
        notifyDataSetChanged();
    }

    public void applyHolderOffset(boolean onOff, float x) {
        for (WeakReference<BaseHistoryFeedsViewHolder> holder : holders) {
            if (holder == null || holder.get() == null) continue;
            BaseHistoryFeedsViewHolder feedsViewHolder = holder.get();
            if(onOff) {
                feedsViewHolder.showDeleteCheck(x);
            }else{
                feedsViewHolder.hideDeleteCheck();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createHeader(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only for holders made by createHeader, which returns a
        // HistoryFeedsHeaderViewHolder.
        bindHeaderViewHolder((HistoryFeedsHeaderViewHolder) holder, position);
    }

    public abstract void bindHeaderViewHolder(HistoryFeedsHeaderViewHolder holder, int position);

    @Override
    public int getItemViewType(int position) {
        // getItemCount comes from the subclass and must include the footer row: with 10 rows and
        // hasFooter set, position 9 is the footer.
        if(hasFooter && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    public BaseHistoryFeedsAdapter() {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d(tag, "onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOTER) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_footer, parent, false);
            // Footer holders are not added to holders, so applyHolderOffset never reaches them.
            return new ItemViewHolder(layout);
        }
        BaseHistoryFeedsViewHolder historyFeedsViewHolder = createItemViewHolder(parent, viewType);
        holders.add(new WeakReference<>(historyFeedsViewHolder));
        return historyFeedsViewHolder;
    }
}
