/*
 * Feeds a list of TabBean entries to the dialog's RecyclerView, inflating one row per entry and
 * giving each row's view holder a reference to the owning dialog. A row is bound both when it is
 * bound and when it is reattached to the window. Detaching a row stops its blink animation, so a
 * row that is off screen leaves no animator running.
 */
package com.iqiyi.news.widgets.tab;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.R;

import java.util.List;

import venus.bottomtab.TabBean;

class InLineActDialog$TabAdapter extends RecyclerView.Adapter<InLineActDialog$TabViewHolder> {

    final InLineActDialog dialog;

    private List<TabBean> entities;

    /**
     * The list reference is stored as given, so changes made to that list show up on the next
     * bind.
     */
    public InLineActDialog$TabAdapter(InLineActDialog dialog, List entities) {
        this.dialog = dialog;
        this.entities = entities;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return entities == null ? 0 : entities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull InLineActDialog$TabViewHolder viewHolder, int position) {
        // The size check skips a position past the end of a list that has since shrunk, and such a
        // row keeps whatever it showed last.
        if (viewHolder != null && entities != null && !entities.isEmpty() && entities.size
                () > position) {
            viewHolder.bindData(entities.get(position));
        }
    }

    @NonNull
    @Override
    public InLineActDialog$TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R
                .layout.ox, parent, false);
        return new InLineActDialog$TabViewHolder(dialog, view);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull InLineActDialog$TabViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder != null) {
            holder.detachFromRecyclerView();
        }
    }

    /**
     * Rebinds a row reattached from the cache so its blink starts again.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull InLineActDialog$TabViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getAdapterPosition can return a negative NO_POSITION while data is changing, so negative
        // positions are skipped.
        int position = holder.getAdapterPosition();
        if (entities != null && position >= 0 && entities.size() > position) {
            holder.bindData(entities.get(position));
        }
    }

    /**
     * Swaps the list without notifying the adapter; InLineActDialog.setData calls
     * notifyDataSetChanged right after this.
     */
    public void setData(List<TabBean> entities) {
        this.entities = entities;
    }
}
