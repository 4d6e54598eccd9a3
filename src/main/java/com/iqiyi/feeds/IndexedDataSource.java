package com.iqiyi.feeds;

/**
 * Indexed read access. Positions run from 0 to size() - 1.
 */
public interface IndexedDataSource<M> {
    M get(int position);

    int size();
}
