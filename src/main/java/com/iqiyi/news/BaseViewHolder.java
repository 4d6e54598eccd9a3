package com.iqiyi.news;

import android.view.View;

/**
 * The older feed's name for the card holder base: the live com.iqiyi.feeds.BaseViewHolder.
 */
public class BaseViewHolder extends com.iqiyi.feeds.BaseViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
