package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.search.fragment.HotWordClickListener;

/**
 * A click on a hot word of the search page: unpacks the row's click listener, the clicked View and
 * the join point, in that order, and runs its onClickAdvice.
 */
public class HotWordClickClosure extends JoinPointClosure {
    public HotWordClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HotWordClickListener.onClickAdvice((HotWordClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
