/*
 * Closure that delivers a click, taking an OnClickListener from state index 0 and the View from
 * index 1.
 */
package com.iqiyi.feeds;

import android.view.View;

public class VideoPreviewTask extends JoinPointClosure {

    public VideoPreviewTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] args = this.state;
        ((View.OnClickListener) args[0]).onClick((View) args[1]);
        return null;
    }


}
