/*
 * Adapter for the withdrawal progress list: position 0 is a title row, then data rows, then a
 * collapse/expand footer when hasFooter is set. The collapsed flag caps how many data rows show;
 * the footer holder flips it through toggleCollapsed, which refreshes the whole list. Because of
 * the title row, adapter positions run one ahead of list indexes.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.score.entity.WithdrawProgressEntity;

import java.util.List;

public class WithdrawProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<WithdrawProgressEntity.Detail> items;
    boolean hasFooter;
    boolean collapsed = true;

    private WithdrawProgressEntity.Detail getItem(int index) {
        // Position 1 maps to list index 0; the title at position 0 and positions past the list
        // give null.
        index -= 1;
        if (index < 0 || items == null || index >= items.size()) {
            return null;
        }

        return items.get(index);
    }

    private int getDataSize() {
        return items != null ? items.size() : 0;
    }

    public void toggleCollapsed() {
        setCollapsed(!collapsed);
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
        // The visible row count changes with this flag, so only a full refresh fits.
        notifyDataSetChanged();
    }

    /**
     * Collapsed shows at most 3 data rows, expanded at most 12: 5 items with a footer give 3 + 1 +
     * 1 title = 5 rows collapsed and 5 + 1 + 1 = 7 expanded; 20 items expanded give 14.
     */
    @Override
    public int getItemCount() {
        int actual = 0;
        int dataSize = getDataSize();
        // With no data the footer is skipped as well, and the title below is added only when
        // something else is shown, so an empty list gives 0 rows.
        if (dataSize > 0) {
            // data + footer
            actual += Math.min(dataSize, collapsed ? 3 : 12);
            if (hasFooter) {
                actual += 1;
            }
        }
        if (actual > 0) {
            actual += 1; //header
        }
        return actual;
    }

    /**
     * Footer type 3 applies only when enabled; every other position after 0 is a data row of type
     * 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else if (hasFooter && position == getItemCount() - 1) {
            return 3;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ExchangeProgressHolder) {
            ExchangeProgressHolder holder = (ExchangeProgressHolder) viewHolder;
            holder.bind(getItem(i));
            // The last row loses its divider; when a footer is shown it is the last row, so the
            // final data row keeps its divider.
            if (i == getItemCount() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (viewHolder instanceof ExchangeProgressCollapsingHolder) {
            ExchangeProgressCollapsingHolder holder = (ExchangeProgressCollapsingHolder) viewHolder;
            // The footer ignores its data and reads collapsed from this adapter.
            holder.bind(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        switch (i) {
            case 1: {
                return new ExchangeProgressTitleHolder(viewGroup);
            }
            case 2: {
                return new ExchangeProgressHolder(viewGroup);
            }
            case 3: {
                // The footer gets this adapter so its clicks can toggle collapsed.
                return new ExchangeProgressCollapsingHolder(viewGroup, this);
            }
            default: {
                return new BaseHolder<>(viewGroup, -1);
            }
        }
    }

}
