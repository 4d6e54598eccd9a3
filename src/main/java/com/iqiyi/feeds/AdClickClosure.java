/*
 * Closure that unpacks the listener, view and join point, in the order onClick packs them, and
 * runs the click body with them.
 */
package com.iqiyi.feeds;

import android.view.View;

public class AdClickClosure extends JoinPointClosure {

    public AdClickClosure(Object[] ctx) {
        super(ctx);
    }

    @Override
    public Object run(Object[] objectsArray) {
        Object[] args = this.state;
        AdCardClickListener this_ = (AdCardClickListener) args[0];
        View v_ = (View) args[1];
        JoinPoint joinPoint_ = (JoinPoint) args[2];

        AdCardClickListener.performClick(this_, v_, joinPoint_);
        return null;
    }
}
