/*
 * Base holder that receives one data item and its position in bind, with an optional hook for
 * recycling.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class DataViewHolder<M> extends ViewHolderAdapter.ViewHolder {
    public DataViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void onRecycled(){
    }

    public abstract void bind(M item,int position);
}
