/*
 * Closure whose run casts state[0] to SearchActivity and calls onBackIconClicked(), ignoring the
 * arguments passed to run and returning null.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.activity.SearchActivity;

public class SearchActivityClickTask extends JoinPointClosure {

    public SearchActivityClickTask(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        ((SearchActivity) state[0]).onBackIconClicked();
        return null;
    }
}
