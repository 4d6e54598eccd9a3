/*
 * Holds one cell of the reason grid, with its text view bound through ButterKnife. It installs a
 * MaskItemClickListener on the whole item view.
 */
package com.iqiyi.news.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.feeds.R;

class FilterPopWindowHelper$MaskViewHolder extends RecyclerView.ViewHolder {
    final FilterPopWindowHelper helper;

    @BindView(R.id.item_mask_reason_text)
    TextView mTextView;
    View mItemView;

    public FilterPopWindowHelper$MaskViewHolder(FilterPopWindowHelper helper, View itemView) {
        super(itemView);
        this.helper = helper;
        mItemView = itemView;
        // mItemView has to be assigned first because the binding searches inside it.
        ButterKnife.bind(this, mItemView);
        // One listener per holder; the adapter position is read only when a click happens.
        mItemView.setOnClickListener(new MaskItemClickListener(this, helper));
    }
}
