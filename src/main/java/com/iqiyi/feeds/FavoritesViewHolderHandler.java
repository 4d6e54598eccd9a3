/*
 * Forwards an item click to FavoritesViewHolder.onClickItemContainer: state[0] is cast to the view
 * holder, not the activity, and state[1] to the View. Run's args are ignored.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.activity.FavoritesActivity;

public class FavoritesViewHolderHandler extends JoinPointClosure {
    public FavoritesViewHolderHandler(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((FavoritesActivity.FavoritesViewHolder) state[0]).onClickItemContainer((View) state[1]);
        return null;
    }
}
