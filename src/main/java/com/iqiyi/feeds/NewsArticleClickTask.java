/*
 * Closure whose run passes state[0] as a NewsArticleBackClickListener, state[1] as a View and
 * state[2] as a JoinPoint to NewsArticleBackClickListener.onClickAdvised, then returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.activity.NewsArticleBackClickListener;

public class NewsArticleClickTask extends JoinPointClosure {

    public NewsArticleClickTask(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        NewsArticleBackClickListener.onClickAdvised((NewsArticleBackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
