package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;

// Closure that runs DetailShareDialogWrapper2.onClickFavorite once the login advice lets it proceed
public class OnClickFavoriteClosure extends JoinPointClosure {

    public OnClickFavoriteClosure(Object[] state) {
        super(state);
    }

    /**
     * state[0] is the DetailShareDialogWrapper2 and state[1] the JoinPoint.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DetailShareDialogWrapper2.onClickFavoriteBody((DetailShareDialogWrapper2) state[0], (JoinPoint) state[1]);
        return null;
    }
}
