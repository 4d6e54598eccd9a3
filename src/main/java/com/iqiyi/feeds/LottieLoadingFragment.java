/*
 * Loading overlay that shows a Lottie animation, playing it when the overlay is shown and
 * cancelling it when it is hidden.
 */
package com.iqiyi.feeds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

public class LottieLoadingFragment extends AbstractOverlayView {


    public ViewGroup contentContainer;
    public LottieAnimationView animationView;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.overlay_loading_lottie, viewGroup, false);
        contentContainer = view.findViewById(R.id.lottie_content_container);
        animationView = view.findViewById(R.id.lottie_view);
        return view;
    }

    @Override
    public void show(ViewGroup parent, int layoutResId) {
        super.show(parent, layoutResId);

        // animationView stays null until createView has found it, and playback is skipped in that
        // case.
        if (animationView != null) {
            animationView.playAnimation();
        }
    }

    @Override
    public void hide(ViewGroup parent, int layoutResId) {
        // Cancelled before the overlay is removed, so the animation stops along with it.
        if (animationView != null) {
            animationView.cancelAnimation();
        }
        super.hide(parent, layoutResId);
    }
}
