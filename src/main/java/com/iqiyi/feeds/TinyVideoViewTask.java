/*
 * Closure that passes a click to a TinyVideoActivity. State index 0 holds the activity and index 1
 * the clicked View.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.page.TinyVideoActivity;

public class TinyVideoViewTask extends JoinPointClosure {

    public TinyVideoViewTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        ((TinyVideoActivity)args[0]).onClick((View)args[1]);
        return null;
    }


}
