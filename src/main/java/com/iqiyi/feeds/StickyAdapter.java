package com.iqiyi.feeds;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Interface to be implemented by your {@link RecyclerView.Adapter} in order to supply
 * the headers you want. Headers will be cached in memory by the Decoration
 */
public interface StickyAdapter<T extends RecyclerView.ViewHolder> {
    /**
     * @param position Position of the item
     * @return The id of the header of the item; a negative id means the item has no header
     */
    long getHeaderId(int position);

    /**
     * Creates the view holder whose item view is used as a header.
     *
     * @param parent Current parent.
     * @return Holder of the view to be used as the header.
     */
    T createHeader(ViewGroup parent);

    /**
     * @param holder The view to update
     * @param position The position of the element that is used to query for the
     *                 correct information to render in the header
     */
    void bindHeader(T holder, int position);

    /**
     * @return The total number of elements in your recycler view
     */
    int getItemCount();
}
