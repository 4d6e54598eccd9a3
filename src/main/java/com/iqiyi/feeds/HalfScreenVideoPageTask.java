/*
 * Closure that forwards a click to a HalfScreenVideoPageActivity. Its state must hold the activity
 * at index 0 and the View at index 1.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.page.HalfScreenVideoPageActivity;

public class HalfScreenVideoPageTask extends JoinPointClosure {

    public HalfScreenVideoPageTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        ((HalfScreenVideoPageActivity) args[0]).onClick((View) args[1]);
        return null;
    }
}
