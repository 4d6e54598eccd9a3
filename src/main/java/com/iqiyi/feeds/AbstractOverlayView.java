/*
 * Base for an overlay that builds its view once, adds it to a container on show and detaches it on
 * hide. The shown flag and the listener list are shared by both paths. show notifies listeners
 * only when given a container. hide always notifies them.
 */
package com.iqiyi.feeds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class AbstractOverlayView implements Overlay {

    /**
     * Built on the first show with a non-null container, then kept for later shows.
     */
    public View view;
    private ArrayList<OverlayListener> listeners;
    /**
     * Tracks the last call, not whether the view is attached: show sets it even when the container
     * is null and nothing is added.
     */
    boolean shown;

    @Override
    public void show(ViewGroup container, int key) {
        shown = true;
        if (container != null) {
            // The view is created once per instance, so createView runs at most until it returns a
            // non-null view.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(container.getContext());
                view = createView(inflater, container);
            }
            // hide must run before the next show, because ViewGroup.addView rejects a child that
            // already has a parent.
            if (view != null) {
                container.addView(view);
            }
            if (listeners != null) {
                for (OverlayListener listener : listeners) {
                    listener.onShow(this, container,key);
                }
            }
        }
    }

    @Override
    public void addListener(OverlayListener listener) {
        if(listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    @Override
    public void hide(ViewGroup container, int key) {
        shown = false;
        // The view is removed from whatever parent it has, not from the container argument.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (listeners != null) {
            for (OverlayListener listener : listeners) {
                listener.onHide(this, container, key);
            }
        }
    }
}
