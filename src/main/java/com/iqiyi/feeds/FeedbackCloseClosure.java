package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.search.fragment.SearchResultFragment;

/**
 * A click on the feedback prompt's close button of the search results: unpacks the fragment, the clicked View and the join
 * point, in that order, and runs SearchResultFragment.feedbackCloseAdvice.
 */
public class FeedbackCloseClosure extends JoinPointClosure {
    public FeedbackCloseClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchResultFragment.feedbackCloseAdvice((SearchResultFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
