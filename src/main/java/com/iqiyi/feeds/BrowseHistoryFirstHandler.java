/*
 * Routes a back click to BrowseHistoryActivityV2.handleBackClick: run ignores its own args, reads
 * the activity, clicked View and JoinPoint from the inherited state array in that order, and
 * returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.activity.BrowseHistoryActivityV2;

public class BrowseHistoryFirstHandler extends JoinPointClosure {
    public BrowseHistoryFirstHandler(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BrowseHistoryActivityV2.handleBackClick((BrowseHistoryActivityV2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
