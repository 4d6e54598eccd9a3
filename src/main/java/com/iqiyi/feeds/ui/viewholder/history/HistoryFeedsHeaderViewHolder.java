/*
 * A RecyclerView holder for a history header row, exposing one text view that ButterKnife binds
 * from the item view.
 */
package com.iqiyi.feeds.ui.viewholder.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.iqiyi.feeds.R;

public class HistoryFeedsHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.content)
    public TextView content;

    public HistoryFeedsHeaderViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor means content is set as soon as the holder exists.
        ButterKnife.bind(this, itemView);
    }


}
