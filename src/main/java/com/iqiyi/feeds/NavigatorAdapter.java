package com.iqiyi.feeds;

import android.content.Context;

/**
 * Supplies a TabNavigator with its tab titles and, optionally, an indicator (null for none).
 */
public abstract class NavigatorAdapter {
    public abstract int getCount();

    public abstract PagerTitle getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);
}
