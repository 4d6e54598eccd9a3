/*
 * Overlay showing a Lottie loading animation inside a content container; the animation plays while
 * the overlay is shown and is cancelled before it is hidden.
 */
package com.iqiyi.feeds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

public class LoadingErrorOverlay extends AbstractOverlayView {
    public ViewGroup contentContainer;
    public LottieAnimationView loadingView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the root comes back unattached to the container.
        View rootView = inflater.inflate(com.iqiyi.core.component.R.layout.error_loading_layout, container, false);
        this.contentContainer = (ViewGroup) rootView.findViewById(com.iqiyi.core.component.R.id.error_content);
        this.loadingView = (LottieAnimationView) rootView.findViewById(com.iqiyi.core.component.R.id.error_loading);
        return rootView;
    }

    @Override
    public void show(ViewGroup container, int scrollY) {
        super.show(container, scrollY);
        // Null until createView has run, hence the guard; playback starts only after super.show.
        if (this.loadingView != null) {
            this.loadingView.playAnimation();
        }
    }

    @Override
    public void hide(ViewGroup container, int scrollY) {
        // Cancelled before super.hide, so the animation stops before the overlay goes.
        if (this.loadingView != null) {
            this.loadingView.cancelAnimation();
        }
        super.hide(container, scrollY);
    }
}
