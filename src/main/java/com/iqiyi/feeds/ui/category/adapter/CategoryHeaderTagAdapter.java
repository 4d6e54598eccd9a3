/*
 * Shows one header row's tags with exactly one of them highlighted, starting with index 0. setTags
 * swaps in the list and records which header row it belongs to. Tapping another item moves the
 * highlight by redrawing the old and new items. It then posts, through EventBusUtils, a
 * CategoryTagItem carrying the channel id, that header row and the chosen tag. The inner holder
 * reads selectedPosition when it draws.
 */
package com.iqiyi.feeds.ui.category.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.App;
import com.iqiyi.feeds.CategoryState;
import com.iqiyi.feeds.CategoryTagItem;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.R;

import java.util.ArrayList;
import java.util.List;

import venus.category.CategoryBean;

public class CategoryHeaderTagAdapter extends RecyclerView.Adapter {
    /**
     * Header row index taken from setTags and included in every posted tag event.
     */
    private int headerPosition;
    private List<CategoryBean.TagEntity> tags = new ArrayList<>();
    /**
     * Index of the highlighted tag. It starts at 0, so the first tag is highlighted before any
     * click, and setTags does not reset it.
     */
    private int selectedPosition = 0;
    private final int channelId;

    public CategoryHeaderTagAdapter(int channelId, CategoryState callback) {
        this.channelId = channelId;
    }

    /**
     * Clicking the current tag again redraws nothing and
     * posts nothing.
     */
    private void selectTag(int position, View view) {
        if (position == RecyclerView.NO_POSITION || position == selectedPosition) {
            return;
        }
        // Both items are rebound so the old one loses its red styling and the new one gains it.
        // For example, with tag 0 selected, tapping tag 3 redraws items 0 and 3 and posts
        // tags.get(3).
        int oldPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
        EventBusUtils.post(new CategoryTagItem(channelId, headerPosition, tags.get(position)));
    }

    @NonNull
    public CategoryHeaderTagItemHolder createTagItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_category_header_tag, parent, false);
        return new CategoryHeaderTagItemHolder(view);
    }

    public void bindTagItem(@NonNull CategoryHeaderTagItemHolder holder, int position) {
        // -1 is the value of RecyclerView.NO_POSITION.
        if (position == -1) {
            return;
        }
        holder.bind(tags.get(position), position);
        // The listener is set again on every bind, so it always captures the position of the
        // latest bind.
        holder.itemView.setOnClickListener(view -> selectTag(position, view));
    }


    /**
     * headerPosition is stored before the redraw, so clicks after the refresh report the new row.
     */
    public void setTags(List<CategoryBean.TagEntity> tags, int headerPosition) {
        this.headerPosition = headerPosition;
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindTagItem((CategoryHeaderTagItemHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTagItemHolder(parent, viewType);
    }

    /**
     * An inner class, so bind can read the adapter's selectedPosition.
     */
    class CategoryHeaderTagItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tag)
        TextView tag;

        public CategoryHeaderTagItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(CategoryBean.TagEntity item, int position) {
            tag.setText(item.itemName);
            // The selected tag gets red text over the transparent tag background. Every other tag
            // gets black text and no background.
            if (position == selectedPosition) {
                tag.setTextColor(Color.RED);
                tag.setBackground(itemView.getResources().getDrawable(R.drawable.category_tag_bg_transparent));
            } else {
                tag.setTextColor(App.get().getResources().getColor(R.color.black));
                tag.setBackground(null);
            }
        }
    }
}
