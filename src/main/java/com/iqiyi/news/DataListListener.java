package com.iqiyi.news;

/**
 * Hears a DataList: a load starting, items inserted (act 0, tag the first new position) or
 * removed (act 1, tag the removed position), and a load finishing.
 */
public interface DataListListener<T> {
    void onLoadStart();

    void onDataChanged(DataList<T> source, byte act, Object tag);

    void onLoadFinished(boolean isMore);
}
