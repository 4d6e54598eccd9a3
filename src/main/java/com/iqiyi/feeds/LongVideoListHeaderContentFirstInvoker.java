/*
 * This closure calls LongVideoListHeaderContentViewHolder.handleLookMoreClick with the holder in
 * state slot 0 and the join point in slot 1, ignores run's arguments and returns null.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.viewholder.longVideoList.LongVideoListHeaderContentViewHolder;

public class LongVideoListHeaderContentFirstInvoker extends JoinPointClosure {
        public LongVideoListHeaderContentFirstInvoker(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            LongVideoListHeaderContentViewHolder.handleLookMoreClick((LongVideoListHeaderContentViewHolder) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
