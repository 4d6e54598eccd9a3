package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.search.fragment.SearchResultFragment;

/**
 * A click on the feedback prompt of the search results: unpacks the fragment, the clicked View and the join
 * point, in that order, and runs SearchResultFragment.feedbackClickAdvice.
 */
public class FeedbackClickClosure extends JoinPointClosure {
    public FeedbackClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchResultFragment.feedbackClickAdvice((SearchResultFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
