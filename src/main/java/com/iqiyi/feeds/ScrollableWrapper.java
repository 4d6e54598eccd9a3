/*
 * Puts scroll commands for different view types behind the one Scrollable interface.
 * WrapperFactory picks the subclass from the runtime type of the view and reuses one wrapper per
 * view class, pointing it at whichever instance was asked for last.
 */
package com.iqiyi.feeds;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

public abstract class ScrollableWrapper<T> implements Scrollable {
    /**
     * The wrapped view; a cached wrapper is pointed at a new instance with setTarget.
     */
    protected T target;

    public ScrollableWrapper(T target) {
        this.target = target;
    }

    @Override
    public abstract void stopScroll();

    public void setTarget(T target) {
        this.target = target;
    }

    @Override
    public abstract void scrollToTop();

    @Override
    public abstract void scrollToBottom();

    /**
     * Forwarded only when the target implements ScrollableChild; otherwise nothing happens.
     */
    public void startScroll() {
        if (target instanceof ScrollableChild) ((ScrollableChild) target).startScroll();
    }

    public void resetScroll() {
        if (target instanceof ScrollableChild) ((ScrollableChild) target).resetScroll();
    }

    public T getTarget() {
        return target;
    }

    @Override
    public abstract void scrollBy(int x, int y);

    public static class WrapperFactory {

        /**
         * Wrappers keyed by the hash code of the view's class.
         */
        SparseArray<ScrollableWrapper> wrappers;

        public WrapperFactory() {
            wrappers = new SparseArray<ScrollableWrapper>();
        }

        // wrappers are cached per view class
        public ScrollableWrapper getWrapper(Object scrollableView) {
            // A second view of a class that is already cached gets the same wrapper object,
            // retargeted to it.
            ScrollableWrapper wrapper = wrappers.get(getKey(scrollableView));
            if (wrapper == null) {
                if (scrollableView instanceof RecyclerView) {
                    wrapper = new RecyclerViewWrapper((RecyclerView) scrollableView);
                } else if (scrollableView instanceof NestedWebViewBase) {
                    wrapper = new ScrollViewWrapper((NestedWebViewBase) scrollableView);
                } else if (scrollableView instanceof Scrollable) {
                    wrapper = new CustomScrollableWrapper((Scrollable) scrollableView);
                }
                // An object of none of the three types stores and returns null, so a later call
                // for that class checks the types again.
                wrappers.put(getKey(scrollableView), wrapper);
            } else if (wrapper.getTarget() != scrollableView) {
                // update wrapper.target if it changed
                wrapper.setTarget(scrollableView);
            }
            return wrapper;
        }

        public void clear(){
            wrappers.clear();
        }

        int getKey(Object scrollableView) {
            return scrollableView.getClass().hashCode();
        }
    }
}
