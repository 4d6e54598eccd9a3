/*
 * Binds items from an IndexedDataSource to view holders by position: the count is the source's
 * size, and each holder gets its item and its position.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

public abstract class DataBackedAdapter<M, VH extends DataViewHolder<M>> extends ViewHolderAdapter<VH> {

    public IndexedDataSource<M> dataSource;

    public DataBackedAdapter(IndexedDataSource<M> dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        holder.onRecycled();
    }

    /**
     * Final, so subclasses bind inside their holders and not by overriding this method.
     */
    @Override
    public final void onBindViewHolder(VH holder, int position) {
        holder.bind(getItem(position), position);
    }

    public M getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }
}
