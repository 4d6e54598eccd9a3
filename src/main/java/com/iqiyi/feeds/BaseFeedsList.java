/*
 * Keeps an ordered list of feed items for one channel and tells an optional listener each time
 * items are appended. The constructor registers the instance through EventBusUtils, so onDestroy
 * must run to unregister it and drop the listener. After each append, lastCount holds the number
 * of items past baseCount, and the listener is given the value from before that append.
 */
package com.iqiyi.feeds;

import android.support.annotation.CallSuper;

import java.util.ArrayList;
import java.util.List;

import venus.FeedsInfo;

public class BaseFeedsList<T extends FeedsInfo> {

    public BaseFeedsList() {
        EventBusUtils.register(this);
    }

    public interface FeedsListListener<T extends FeedsInfo> {
        void onRequestStart();
        void onItemsChanged(BaseFeedsList<T> list, byte event, Object data);
        void onLoadFinished(boolean result);
    }

    boolean loaded = false;
    boolean hasMore = true;
    int channelId;
    FeedsListListener<T> listener;

    int lastCount = 0;
    int totalCount = 0;
    int baseCount = 0;

    List<T> items = new ArrayList<>();
    public void setListener(FeedsListListener<T> listener) {
        this.listener = listener;
    }

    public void appendItems(List<T> items) {
        this.items.addAll(items);
        if (listener != null) {
            // The listener receives the lastCount from before this append. With baseCount 0, a
            // first append of 5 items reports 0 and then sets lastCount to 5; a second append of 3
            // reports 5 and then sets it to 8.
            listener.onItemsChanged(this, (byte) 0, lastCount);
        }
        lastCount = getItemCount() - baseCount;
    }

    public void appendItem(T info) {
        this.items.add(info);
        if (listener != null) {
            listener.onItemsChanged(this, (byte) 0, lastCount);
        }
        lastCount = getItemCount() - baseCount;
    }

    /**
     * The base list never takes over a request. FeedsPageList overrides this to start its own load
     * and return true.
     */
    public boolean shouldIntercept(Object data) {
        return false;
    }

    public List<T> getItems() {
        return this.items;
    }

    /**
     * Out-of-range indexes are clamped rather than rejected: with 3 items, -2 returns item 0 and 7
     * returns item 2. Null is returned only when the list is empty.
     */
    public T getItem(int index) {
        if (ListUtils.isEmpty(items)) {
            return null;
        }
        if (index < 0) {
            index = 0;
        } else if (index >= ListUtils.sizeOf(items)) {
            index = ListUtils.sizeOf(items) - 1;
        }
        return items.get(index);
    }

    /**
     * Clears the items without telling the listener and without resetting lastCount or baseCount.
     */
    public void clearItems() {
        items.clear();
    }

    public boolean isEmpty() {
        return ListUtils.isEmpty(items);
    }

    public int getItemCount() {
        return ListUtils.sizeOf(items);
    }

    /**
     * A subclass that overrides this must call super, or the instance stays registered through
     * EventBusUtils.
     */
    @CallSuper
    public void onDestroy() {
        EventBusUtils.unregister(this);
        listener = null;
    }
}
