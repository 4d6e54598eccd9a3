/*
 * Click handler that ignores the view and sends a feed click straight to FeedActionHelper, with
 * type 3 and the given item id.
 */
package com.iqiyi.news.plugin.debug;

import android.content.Context;
import android.view.View;

import com.iqiyi.news.ClickParams;
import com.iqiyi.news.FeedClickHandler;
import com.iqiyi.news.FeedActionHelper;

import venus.FeedsInfo;

class SingleFeedClickHandler extends FeedClickHandler
{
    final SingleFeedClickAction parent;
    SingleFeedClickHandler(SingleFeedClickAction parent)
    {
        super();
        this.parent = parent;
    }

    @Override
    public void onFeedClick(Context context, View view, FeedsInfo feedsinfo, int i, long l, String s, String s1, String s2)
    {
        ClickParams params = FeedActionHelper.createParams(s, s1, s2);
        // Set after createParams, so these values win over whatever it put in type and itemId.
        params.type = 3;
        params.itemId = l;
        FeedActionHelper.dispatch(null, null, feedsinfo, (byte)0, params);
    }
}
