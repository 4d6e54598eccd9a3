/*
 * A named listener that can be given a context, a Player and a surface view.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.View;

public interface PlayerView extends PlayerEventListener {
    String getName();

    void attachContext(Context c);

    Player getPlayer();

    void setPlayer(Player ap);

    void attachView(View surface);
}
