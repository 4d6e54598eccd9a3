/*
 * Forwards a click to FavoritesActivity.onClickBackBtn, casting state[0] to the activity and
 * state[1] to the View; run's args are ignored and it returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.activity.FavoritesActivity;

public class FavoritesSecondHandler extends JoinPointClosure {
    public FavoritesSecondHandler(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((FavoritesActivity) state[0]).onClickBackBtn((View) state[1]);
        return null;
    }
}
