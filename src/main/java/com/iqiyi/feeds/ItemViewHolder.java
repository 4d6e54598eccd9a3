/*
 * Plain RecyclerView view holder that adds nothing to the base class.
 */
package com.iqiyi.feeds;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder{
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
