/*
 * Builds the rows of a category filter header. Row 0 shows the flat tag list, and each later row
 * shows the items of one tag tree. setData replaces both lists and redraws. Each row is a
 * CategoryHeaderViewHolder built with the channel id and callback held here. Binding passes the
 * row index along with the tags, and that index is later reported with tag clicks.
 */
package com.iqiyi.feeds.ui.category.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.CategoryState;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ui.category.viewholder.CategoryHeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

import venus.category.CategoryBean;

public class CategoryHeaderAdapter extends RecyclerView.Adapter {
    public String logTag = "kaiHeaderAdapter";

    //标签分类
    private List<CategoryBean.TagEntity> tags = new ArrayList<>();
    //标签分类树
    private List<CategoryBean.TagTreeEntity> tagTrees = new ArrayList<>();


    private final int channelId;
    private CategoryState callback;

    public CategoryHeaderAdapter(int channelId,CategoryState callback) {
        this.channelId = channelId;
        this.callback = callback;
    }

    @NonNull
    public CategoryHeaderViewHolder createHeaderViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.holder_category_header, parent, false);
        return new CategoryHeaderViewHolder(view, channelId, callback);
    }

    /**
     * Rows map onto the tree list shifted by one. For example, with 2 trees the count is 3, and
     * position 2 binds tagTrees.get(1).items with row index 2. A position past tagTrees.size()
     * binds nothing.
     */
    public void bindHolder(@NonNull CategoryHeaderViewHolder holder, int position) {
        if (position == 0) {
            holder.bindTags(tags, 0);
        } else if (position <= tagTrees.size()) {
            holder.bindTags(tagTrees.get(position - 1).items, position);
        }
    }

    /**
     * Both lists are copied into this adapter's own lists, so later changes to the caller's lists
     * do not show until setData runs again. Both arguments must be non-null, because addAll would
     * throw on null.
     */
    public void setData(List<CategoryBean.TagEntity> tags, List<CategoryBean.TagTreeEntity> tagTrees) {
        this.tags.clear();
        this.tagTrees.clear();
        this.tags.addAll(tags);
        this.tagTrees.addAll(tagTrees);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is for the flat tag list, so the count is at least 1 even before setData
        // is called.
        return tagTrees.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CategoryHeaderViewHolder.
        bindHolder((CategoryHeaderViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }
}
