/*
 * Closure whose run casts state[0] to SearchActivity and state[1] to View, then calls
 * onEditContentClick with that view and returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.activity.SearchActivity;

public class SearchActivityViewTouchTask extends JoinPointClosure {

    public SearchActivityViewTouchTask(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        ((SearchActivity) state[0]).onEditContentClick((View) state[1]);
        return null;
    }
}
