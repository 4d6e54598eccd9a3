package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderChannelTagClickListener;

/**
 * state must hold the tag listener, the clicked View and the JoinPoint, in that order. args are
 * ignored, and the result is always null.
 */
public class LongVideoListHeaderChannelTagClickInvoker extends JoinPointClosure {
        public LongVideoListHeaderChannelTagClickInvoker(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            LongVideoListHeaderChannelTagClickListener.onClickBody((LongVideoListHeaderChannelTagClickListener) state[0],
                    (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
