package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.search.fragment.SearchResultFragment;

/**
 * A click on the correction bar of the search results: unpacks the fragment, the clicked View and the join
 * point, in that order, and runs SearchResultFragment.qcSearchAdvice.
 */
public class QcClickClosure extends JoinPointClosure {
    public QcClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchResultFragment.qcSearchAdvice((SearchResultFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
