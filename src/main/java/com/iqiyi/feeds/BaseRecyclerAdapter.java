/*
 * Base for RecyclerView adapters that share one LayoutInflater and let each subclass fill in its
 * view types. The constructor gets the inflater if needed, then calls registerViewTypes and
 * onInitialized in that order. Subclasses record a layout id per view type in layoutIds and a
 * holder class per type in viewHolderClasses.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder>{

    /**
     * Static, so every adapter instance uses the same inflater, taken once from the application
     * context rather than from any Activity.
     */
    protected static LayoutInflater inflater = null;

    ///constructor and initialized

    public BaseRecyclerAdapter() {
        if (inflater == null) {
            inflater = (LayoutInflater) AppContextHolder.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // Base-class field initializers have already run here, so registerViewTypes can fill
        // layoutIds and viewHolderClasses; fields declared in the subclass are not yet
        // initialized.
        registerViewTypes();
        onInitialized();
    }

    public void onInitialized() {}

    ///view types

    protected SparseIntArray layoutIds = new SparseIntArray();

    public Map<Integer, Class<? extends VH>> viewHolderClasses = new HashMap<>();

    public abstract void registerViewTypes();
}
