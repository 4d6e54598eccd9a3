/*
 * Slides an episode panel vertically: show, slideIn and hide each run a 300 ms translationY
 * animation measured against the portrait window height, which is the offset that puts the panel
 * fully below the window.
 */
package com.iqiyi.feeds;

import android.animation.ObjectAnimator;
import android.content.Context;

import com.iqiyi.feeds.video.ui.view.episodeview.EpisodePanel;

import venus.card.cardUtils.DisplayUtil;

public class AnimatedEpisodePanel extends EpisodePanel {
    public AnimatedEpisodePanel(Context context) {
        super(context);
    }

    @Override
    public void hide() {
        // With a single target value the animator starts from the current translation, so this
        // works from a shown or peeking state; visibility is left unchanged.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", DisplayUtil.getPortraitWindowHeight(getContext()));
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void slideIn(int peekHeight) {
        int height = DisplayUtil.getPortraitWindowHeight(getContext());
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", height, height - peekHeight);
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void show() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", DisplayUtil.getPortraitWindowHeight(getContext()), 0);
        animator.setDuration(300);
        animator.start();
    }
}
