package com.iqiyi.news.widgets.interest;

import android.animation.Animator;

import com.iqiyi.news.widgets.interest.model.Balloon;

/**
 * A balloon's view: its model, and the animator it plays in a set (AnimatorHelper).
 */
public interface BalloonView {
    Balloon getModel();

    Animator getAnimator();
}
