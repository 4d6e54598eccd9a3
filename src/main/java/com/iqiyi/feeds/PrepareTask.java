package com.iqiyi.feeds;

import android.view.View;

/**
 * Task bound to the render view: a new data source (event 0) shows the render view again.
 */
public class PrepareTask extends AdPlayerBase {

    public PrepareTask(Player player) {
        super(player);
    }

    @Override
    public String getName() {
        return "prepare";
    }

    @Override
    public void onStateChanged(Player player, int state) {
        if (state == 0 && view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
