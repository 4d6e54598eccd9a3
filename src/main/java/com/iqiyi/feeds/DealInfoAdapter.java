/*
 * Lists deal detail rows from a list given to setItems or grown with addItems, optionally followed
 * by one footer row built from the no-more layout. The hasMore flag decides whether that footer
 * exists: getItemCount adds a row for it, getItemViewType marks the last position as type 2, and
 * onCreateViewHolder maps type 2 to the footer layout. Only type 1 rows are bound with data.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.DealInfoListEntity;

import java.util.List;

public class DealInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<DealInfoListEntity.Detail> items;
    boolean hasMore = false;
    private DealInfoListEntity.Detail getItem(int index){
        if(items == null || index < 0 || index >= items.size()){
            return null;
        }
        return items.get(index);
    }

    public void setItems(List<DealInfoListEntity.Detail> items) {
        // A non-empty list of fewer than 10 entries turns the footer on: 7 items give 8 rows with
        // the footer at position 7, while exactly 10 items give 10 rows and no footer.
        hasMore = items != null && items.size() > 0 && items.size() < 10;
        this.items = items;
        notifyDataSetChanged();
    }
    public void setHasMore(boolean hasMore){
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }
    /**
     * The footer flag is recomputed from the new batch alone with the same under-10 rule, so which
     * notification fits depends on whether it changed.
     */
    public void addItems(List<DealInfoListEntity.Detail> more){
        boolean hadMore = hasMore;
        hasMore = more != null && more.size() > 0 && more.size() < 10;
        // With no list yet, the batch itself becomes the backing list.
        if(items == null){
            items = more;
            notifyDataSetChanged();
            return;
        }
        if(more == null){
            // A null batch turns the footer off, so a full refresh is needed only if the footer
            // was showing.
            if(hadMore){
                notifyDataSetChanged();
            }
            return;
        }
        int oldSize = items.size();
        items.addAll(more);
        // When the footer appears or disappears the row count shifts outside the inserted range,
        // so a full refresh is used; otherwise the new rows are inserted starting at the old data
        // size, just before any footer.
        if(hadMore != hasMore){
            notifyDataSetChanged();
        }else{
            notifyItemRangeInserted(oldSize, more.size());
        }
    }
    @Override
    public int getItemCount() {
        int actual = 0;
        if(hasMore){
            actual += 1;
        }
        if(items != null){
            actual += items.size();
        }
        return actual;
    }
    @Override
    public int getItemViewType(int position) {
        // Only 1 and 2 come from here, so the default branch in onCreateViewHolder is not reached
        // through this method.
        if(!hasMore || position != getItemCount() - 1){
            return 1;
        }else{
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof DealInfoHolder){
            // getItem returns null for out-of-range positions, and DealInfoHolder.bind returns
            // early on null.
            DealInfoListEntity.Detail data = getItem(i);
            ((DealInfoHolder) viewHolder).bind(data);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        switch (i){
            case 1:{
                return new DealInfoHolder(viewGroup);
            }
            case 2:{
                return new BaseHolder<>(viewGroup, R.layout.p_wallet_fragment_deal_nomore);
            }
            default:{
                return new BaseHolder<>(viewGroup, -1);
            }
        }
    }

}
