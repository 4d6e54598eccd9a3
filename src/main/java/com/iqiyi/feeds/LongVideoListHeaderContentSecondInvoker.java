/*
 * This closure calls LongVideoListHeaderContentViewHolder.handleExchangeClick with the holder from
 * state slot 0 and the join point from slot 1, ignores run's arguments and returns null.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderContentViewHolder;

public class LongVideoListHeaderContentSecondInvoker extends JoinPointClosure {
        public LongVideoListHeaderContentSecondInvoker(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            LongVideoListHeaderContentViewHolder.handleExchangeClick((LongVideoListHeaderContentViewHolder) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
