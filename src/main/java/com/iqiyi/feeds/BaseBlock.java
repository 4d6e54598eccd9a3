package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

/**
 * A block of a card, under the name the block classes extend: CardActionItem is the block with its
 * click and long-click actions.
 */
public class BaseBlock extends CardActionItem {
    public BaseBlock(Context context, ViewGroup parent, @LayoutRes int layoutRes) {
        super(context, parent, layoutRes);
    }
}
