package com.iqiyi.feeds;

import android.view.View;
import android.view.ViewGroup;

import venus.FeedsInfo;

/**
 * The long-video layer of a feed's video block: once shown, the episode entry (the feature view)
 * stands in place of the block's action bar until the layer is hidden again. It is shown at most
 * once while enabled; setLayerEnabled(false) or reset() lets it show again.
 */
public class LongVideoLayerController {
    public FeedsInfo feedsInfo;
    public boolean showing;
    private boolean layerEnabled;
    private final ViewGroup actionBar;
    private final View layer;
    private final View feature;

    public LongVideoLayerController(Object block, ViewGroup actionBar, View layer, View feature, FeedsInfo feedsInfo) {
        this.actionBar = actionBar;
        this.layer = layer;
        this.feature = feature;
        this.feedsInfo = feedsInfo;
    }

    public void show() {
        if (layerEnabled) {
            return;
        }
        showing = true;
        layerEnabled = true;
        setVisible(actionBar, View.INVISIBLE);
        setVisible(layer, View.VISIBLE);
        setVisible(feature, View.VISIBLE);
        if (feature != null) {
            feature.bringToFront();
        }
    }

    public void hide() {
        showing = false;
        setVisible(layer, View.GONE);
        setVisible(actionBar, View.VISIBLE);
    }

    public void reset() {
        hide();
        layerEnabled = false;
    }

    public boolean isLayerEnabled() {
        return layerEnabled;
    }

    public void setLayerEnabled(boolean enabled) {
        layerEnabled = enabled;
    }

    private static void setVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
