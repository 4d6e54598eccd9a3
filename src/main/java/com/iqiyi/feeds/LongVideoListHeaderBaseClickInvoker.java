package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderBaseClickListener;

/**
 * state must hold the listener, the clicked View and the JoinPoint, in that order. args are
 * ignored, and the result is always null.
 */
public class LongVideoListHeaderBaseClickInvoker extends JoinPointClosure {
        public LongVideoListHeaderBaseClickInvoker(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            LongVideoListHeaderBaseClickListener.onClickBody((LongVideoListHeaderBaseClickListener) state[0], (View) state[1],
                    (JoinPoint) state[2]);
            return null;
        }
    }
