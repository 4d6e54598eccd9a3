package com.iqiyi.news;

import rx.subscriptions.CompositeSubscription;

/**
 * Holds the vote requests of the cards of one screen; destroy() drops those still running.
 */
public class VoteHelper {

    private final CompositeSubscription requests = new CompositeSubscription();

    public void destroy() {
        requests.unsubscribe();
    }
}
