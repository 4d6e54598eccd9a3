/*
 * Adds an optional single header row in front of the Wow comment rows. When headerLayout is
 * non-null, position 0 gets view type 273 and is bound to no item, and every other position is
 * shifted down by one before it reaches the item-based code. With no header, positions pass
 * through unchanged. Holder creation and view-type lookup go through overridable hooks that
 * delegate to the parent classes.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iqiyi.comment.viewholder.CommentBaseHolder;

public class HeaderAdapter extends WowAdapter {

    LinearLayout headerContainer = null;
    LayoutInflater headerInflater;
    LinearLayout headerLayout;

    public HeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with a header: position 0 gives 273, and position 3 asks the base for item 2;
        // without a header, position 3 asks for item 3. Shifted positions past the list come back
        // as 317.
        return (headerLayout != null && position == 0) ? 273 : getBaseViewType(position - getHeaderCount());
    }

    static class HeaderHolder extends CommentBaseHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    protected CommentBaseHolder createHeaderHolder(View view) {
        return new HeaderHolder(view);
    }

    protected int getBaseViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentBaseHolder commentBaseHolder = (CommentBaseHolder) holder;
        bindHolder(commentBaseHolder, position);
    }

    @Override
    public void bindHolder(CommentBaseHolder holder, int position) {
        // Finds the item from holder.getAdapterPosition() rather than the position argument, and
        // records the header count on both the holder and this adapter before binding.
        int itemViewType = holder.getItemViewType();
        holder.mCommentPosition = getHeaderCount();
        headerCount = getHeaderCount();
        // The header row has no item, so binding stops here for it.
        if (itemViewType != 273) {
            super.bindHolder(holder, holder.getAdapterPosition() - getHeaderCount());
        }
    }

    @Override
    public CommentBaseHolder createHolderForType(ViewGroup parent, int viewType) {
        // context and headerInflater are refreshed from the parent on every holder creation; the
        // base switch still uses the inflater built in the constructor.
        context = parent.getContext();
        headerInflater = LayoutInflater.from(context);

        if (viewType == 273) {
            // The single header view is reused as-is for every header holder.
            return createHeaderHolder(headerLayout);
        }
        return createBaseHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolderForType(parent, viewType);
    }

    protected CommentBaseHolder createBaseHolder(ViewGroup parent, int viewType) {
        return super.createHolderForType(parent, viewType);
    }

    public int getHeaderCount() {
        return headerLayout == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + super.getItemCount();
    }
}
