/*
 * Callback pair signalled when an animation begins and when it ends.
 */
package com.iqiyi.feeds;

public interface AnimationCallback {

    public void onAnimationStart();

    public void onAnimationEnd();

}
