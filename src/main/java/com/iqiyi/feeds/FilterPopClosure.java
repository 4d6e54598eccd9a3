/*
 * Closure whose run passes its state, in order the FilterPopWindowHelper, the clicked View and the
 * JoinPoint, to FilterPopWindowHelper.handleConfirmClick, then returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.view.FilterPopWindowHelper;

public class FilterPopClosure extends JoinPointClosure {

    public FilterPopClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FilterPopWindowHelper.handleConfirmClick((FilterPopWindowHelper) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
