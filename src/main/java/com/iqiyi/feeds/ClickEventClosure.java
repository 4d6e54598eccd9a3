/*
 * Runs a captured avatar click: run ignores its argument and passes the stored listener, view and
 * join point to handleClick, in the order onClick packs them.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ClickEventClosure extends JoinPointClosure {
    public ClickEventClosure(Object[] arrayOfObject) {
        super(arrayOfObject);
    }

    @Override
    public Object run(Object[] arrayOfObject) {
        Object[] state = this.state;
        RankingAvatarClickListener.handleClick((RankingAvatarClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
