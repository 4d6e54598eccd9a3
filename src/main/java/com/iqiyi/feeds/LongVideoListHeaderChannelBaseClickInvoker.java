package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderChannelBaseClickListener;

/**
 * state must hold the channel listener, the clicked View and the JoinPoint, in that order. args
 * are ignored, and the result is always null.
 */
public class LongVideoListHeaderChannelBaseClickInvoker extends JoinPointClosure {
        public LongVideoListHeaderChannelBaseClickInvoker(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            LongVideoListHeaderChannelBaseClickListener.onClickBody((LongVideoListHeaderChannelBaseClickListener) state[0],
                    (View) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
