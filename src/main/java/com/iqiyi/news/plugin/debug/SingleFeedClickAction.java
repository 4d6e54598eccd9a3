/*
 * Rx callback that turns a single-feed response into a FeedItem and opens it as a click through
 * SingleFeedClickHandler, using the application context.
 */
package com.iqiyi.news.plugin.debug;

import com.iqiyi.App;
import com.iqiyi.news.FeedItem;
import com.iqiyi.news.FeedItemFactory;

import rx.functions.Action1;

import venus.SingleFeedBean;
import venus.feed.SingleFeedDataEntity;

final class SingleFeedClickAction
    implements Action1
{

    public void call(SingleFeedBean singlefeedbean)
    {
        // A null bean, data or feed ends the call without doing anything.
        if (singlefeedbean != null && singlefeedbean.data != null && ((SingleFeedDataEntity)singlefeedbean.data).feed != null)
        {
            FeedItem feedItem = FeedItemFactory.getInstance().create(((SingleFeedDataEntity)singlefeedbean.data).feed);
            // A null item from the factory is skipped.
            if (feedItem != null)
            {
                SingleFeedClickHandler clickHandler = new SingleFeedClickHandler(this);
                clickHandler.performClick(App.get(), feedItem, 0, "", "", "");
            }
        }
    }

    /**
     * Raw Action1 entry point. The cast means any argument that is not a SingleFeedBean throws
     * ClassCastException.
     */
    @Override
    public void call(Object obj)
    {
        call((SingleFeedBean)obj);
    }

    SingleFeedClickAction()
    {
    }
}
