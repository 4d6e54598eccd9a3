/*
 * Forwards a click to FavoritesActivity.onClickGoSomeWhere, casting state[0] to the activity and
 * state[1] to the View; run's args are ignored and it returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.activity.FavoritesActivity;

public class FavoritesThirdHandler extends JoinPointClosure {
    public FavoritesThirdHandler(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((FavoritesActivity) state[0]).onClickGoSomeWhere((View) state[1]);
        return null;
    }
}
