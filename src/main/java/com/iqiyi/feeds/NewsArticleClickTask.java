package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.activity.NewsArticleActivity$1;

public class NewsArticleClickTask extends JoinPointClosure {

    public NewsArticleClickTask(Object[] closureState) {
        super(closureState);
    }

    /**
     * Unpacks the captured state in a fixed order: activity callback, clicked view, join point.
     * The run arguments are ignored.
     */
    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        NewsArticleActivity$1.onClickAdvised((NewsArticleActivity$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
