/*
 * Contract for an overlay that creates a view, can be shown and hidden in a container under an int
 * key, and reports both events to listeners.
 */
package com.iqiyi.feeds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface Overlay {

    View createView(LayoutInflater inflater, ViewGroup container);

    void show(ViewGroup container, int key);

    void addListener(OverlayListener listener);

    boolean isShowing();

    void hide(ViewGroup container, int key);

    interface OverlayListener {
        void onShow(Overlay overlay, ViewGroup container, int key);

        void onHide(Overlay overlay, ViewGroup container, int key);
    }
}
