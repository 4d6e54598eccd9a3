/*
 * Receives a FeedLocalState through accept, which casts it (any other type throws
 * ClassCastException) and passes it to markDeleted, which assigns StateCache.STATE_FOLLOWED to its
 * isDeleted field.
 */
package com.iqiyi.feeds.ui.view;

import com.iqiyi.datasource.dbcache.FeedLocalState;
import com.iqiyi.feeds.FeedConsumer;
import com.iqiyi.feeds.StateCache;

class FeedDeletedStateConsumer implements FeedConsumer {
    final /* synthetic */ FilterPopWindowHelper helper;

    FeedDeletedStateConsumer(FilterPopWindowHelper helper) {
        this.helper = helper;
    }

    public void markDeleted(FeedLocalState state) throws Exception {
        state.isDeleted = StateCache.STATE_FOLLOWED;
    }

    @Override
    public void accept(Object state) throws Exception {
        markDeleted((FeedLocalState) state);
    }
}
