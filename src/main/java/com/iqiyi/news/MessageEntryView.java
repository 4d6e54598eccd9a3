package com.iqiyi.news;

/**
 * The message center's entry view: plays its new-message animation, and asks for it to be played
 * the next time it can be seen.
 */
public interface MessageEntryView {
    void playAnimation();

    void setIsNeedPlayAnimationNextTime(PlayAnimationListener listener);
}
