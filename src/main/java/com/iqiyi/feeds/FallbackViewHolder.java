/*
 * View holder that always uses the general card layout and ignores its third constructor argument.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.ViewGroup;

public class FallbackViewHolder extends AdCardViewHolder {

    public FallbackViewHolder(Context context, ViewGroup parent, int useless, int type) {
        super(context, parent, R.layout.feeds_item_general_card, type);
    }

}
