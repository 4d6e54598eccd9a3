/*
 * Closure that carries an EmojiIndicator click as a three-slot state array of indicator, clicked
 * view and join point, and replays it through EmojiIndicator.handleClick when run.
 */
package com.iqiyi.feeds;

import android.view.View;

public class EmojiIndicatorClosure extends JoinPointClosure {

    public EmojiIndicatorClosure(Object[] state) {
        super(state);
    }

    /**
     * Ignores args and always returns null.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        Object this_ = state[0];

        Object view = state[1];

        Object joinPoint = state[2];

        EmojiIndicator.handleClick((EmojiIndicator) this_, (View) view, (JoinPoint) joinPoint);
        return null;
    }
}
