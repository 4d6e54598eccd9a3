/*
 * Forwards a deferred save-button click to GalleryLiteFragment.onClickAdvice by unpacking the
 * fragment, view and join point from the state array stored at construction.
 */
package com.iqiyi.feeds;

import android.view.View;

public class GalleryClickClosure extends JoinPointClosure {
    public GalleryClickClosure(Object [] states) {
        super(states);
    }
    @Override
    public Object run(Object[] states)
    {
        Object[] state = this.state;
        GalleryLiteFragment.onClickAdvice((GalleryLiteFragment)state[0],(View)state[1],  (JoinPoint)state[2]);
        return null;
    }
}
