/*
 * Base RecyclerView row holder that builds its item view from a layout resource and gives
 * subclasses empty attach, bind and detach hooks to override.
 */
package com.iqiyi.feeds;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

class BaseHolder<T> extends RecyclerView.ViewHolder {
    BaseHolder(ViewGroup parent, @LayoutRes int itemLayout) {
        super(createItemView(parent, itemLayout));
    }
    /**
     * Static because it runs inside the super(...) argument, before the instance exists. A layout
     * of -1 yields a blank View; otherwise the layout is inflated without attaching, since
     * RecyclerView adds the view itself.
     */
    private static View createItemView(ViewGroup parent, @LayoutRes int itemLayout){
        if(itemLayout == -1){
            return new View(parent.getContext());
        }
        return LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
    }
    public void onAttach(){
    }
    public void bind(T data){
    }
    public void onDetach(){
    }
}
