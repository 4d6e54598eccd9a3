package com.iqiyi.news;

/**
 * Told that an animation is to play the next time its view can be seen.
 */
public interface PlayAnimationListener {
    void playAnimationNextTime();
}
