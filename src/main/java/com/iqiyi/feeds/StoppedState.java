/*
 * The stopped state: it reports STOPED, and after setting a new data source through InitedState it
 * moves to a fresh InitedState; other calls behave as in InitedState.
 */
package com.iqiyi.feeds;

import videoplayer.interfaces.PlayerState;
import videoplayer.model.DataSourceDesc;

public class StoppedState extends InitedState {

    public StoppedState(PlayerContext context) {
        super(context);
    }

    public void setDataSource(DataSourceDesc desc) {
        // The player is swapped or reused by InitedState.setDataSource before the transition is
        // reported.
        super.setDataSource(desc);
        if (context.listener != null) {
            InitedState inited = new InitedState(context);
            context.listener.onStateChanged(this, inited);
        }
    }

    @Override
    public int getPlayerState() {
        return PlayerState.STOPED.ordinal();
    }

}
