package com.iqiyi.feeds;

import android.view.View;

/**
 * Holder used to bind an ListView header view.
 *
 */
public class HeaderHolder {
    /**
     * Set after the holder's first onLayoutChanged, so attach info is dispatched only once per
     * holder.
     */
    public boolean laidOut;
    public int position;
    public long itemId;
    public View view;
}
