/*
 * Closure whose run passes the fragment at state[0], the clicked View at state[1] and the
 * JoinPoint at state[2] to VideoDetailBottomFragment.onClickBody; it returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.VideoDetailBottomFragment;

public class VideoDetailBottomInvokerA extends JoinPointClosure {
    public VideoDetailBottomInvokerA(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        VideoDetailBottomFragment.onClickBody((VideoDetailBottomFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
