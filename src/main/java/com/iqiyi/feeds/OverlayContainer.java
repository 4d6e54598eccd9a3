/*
 * Keeps overlays in a SparseArray by int key and shows or hides them in one shared container,
 * toggling a related view underneath.
 */
package com.iqiyi.feeds;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class OverlayContainer  {
    protected SparseArray<Overlay> overlays = new SparseArray<>();
    private ViewGroup container;
    private View relatedView;
    public void hideAll() {
        if (relatedView != null) {
            relatedView.setVisibility(View.VISIBLE);
        }
        if (container != null) {
            // Walks by index because SparseArray stores keys sorted, so keyAt(i) gives each
            // overlay its own key back.
            for (int i = 0; i < overlays.size(); i++) {
                Overlay overlay = overlays.valueAt(i);
                if (overlay != null && overlay.isShowing()) {
                    overlay.hide(container, overlays.keyAt(i));
                }
            }
        }
    }
    //切换
    public void showOverlay(int key) {
        // Other overlays are not hidden here, so callers such as showError call hideAll first.
        Overlay overlay = overlays.get(key);
        if (overlay != null) {
            if (relatedView != null) {
                relatedView.setVisibility(View.INVISIBLE);
            }
            // If setContainer was never called, a null container is passed on, and
            // AbstractOverlayView.show then only marks itself shown.
            overlay.show(container, key);
        }
    }

    public void putOverlay(int key, Overlay overlay) {
        overlays.put(key, overlay);
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * A view that the overlays cover: hidden while one shows, shown again when all are hidden.
     */
    public void setAdditionalRelatedView(View view) {
        relatedView = view;
    }

    public Overlay getOverlay(int key) {
        return overlays.get(key);
    }
}
