/*
 * Contract for driving a Renderable's animation through initialization, start, pause, resume and
 * release, with the target passed to each step.
 */
package com.iqiyi.news.widgets.interest.helper;

import com.iqiyi.news.widgets.interest.model.Renderable;

public interface BalloonAnimatorImpl {
    void initAnimator(Renderable view);

    void startAnimator(Renderable view);

    void pauseAnimator(Renderable view);

    void resumeAnimator(Renderable view);

    void releaseAnimator(Renderable view);
}
