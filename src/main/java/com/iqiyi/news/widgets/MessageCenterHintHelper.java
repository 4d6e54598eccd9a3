/*
 * Defers the message entry animation: when the entry view signals that it should play next time, a
 * flag is set, and the next move-up show event from the wrapper plays the animation and clears the
 * flag. Nothing is wired if either argument is null.
 */
package com.iqiyi.news.widgets;

import com.iqiyi.news.MessageEntryView;
import com.iqiyi.news.PlayAnimationListener;

public class MessageCenterHintHelper {
    MessageEntryView entryView;
    boolean hasNewMessage = false;
    ScrollLabelWrapper wrapper;

    public MessageCenterHintHelper(ScrollLabelWrapper wrapper, MessageEntryView view) {
        this.wrapper = wrapper;
        this.entryView = view;
        this.register();
    }

    protected void register() {
        if (wrapper != null && entryView != null) {
            wrapper.setOnMoveUpShowListener(new ScrollLabelWrapper.OnMoveUpShowListener() {
                @Override
                public void onMoveUpShowListener() {
                    // Several signals before one show collapse into a single play.
                    if (hasNewMessage) {
                        entryView.playAnimation();
                        hasNewMessage = false;
                    }
                }
            });
            entryView.setIsNeedPlayAnimationNextTime(new PlayAnimationListener() {
                @Override
                public void playAnimationNextTime() {
                    hasNewMessage = true;
                }
            });
        }
    }
}
