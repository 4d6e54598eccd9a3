package com.iqiyi.news;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of items that loads more of them: its listener hears loads and changes (act 0 items
 * inserted at the position in tag, act 1 an item removed at it).
 */
public abstract class DataList<T> {
    public static final byte ACT_INSERT = 0;
    public static final byte ACT_REMOVE = 1;

    protected final List<T> items = new ArrayList<>();
    protected DataListListener<T> listener;
    protected boolean loading;
    protected boolean more = true;

    public void setListener(DataListListener<T> listener) {
        this.listener = listener;
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** Null past the end. */
    public T get(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void add(T item) {
        items.add(item);
    }

    public void addAll(Collection<? extends T> list) {
        items.addAll(list);
    }

    public void clear() {
        items.clear();
    }

    public List<T> getItems() {
        return items;
    }

    public void remove(T item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            if (listener != null) {
                listener.onDataChanged(this, ACT_REMOVE, index);
            }
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasMore() {
        return more;
    }

    /** Loads the items that follow anchor. */
    public abstract void loadMore(T anchor);

    /** Stops hearing loads; the list is done. */
    public void release() {
        listener = null;
        items.clear();
    }
}
