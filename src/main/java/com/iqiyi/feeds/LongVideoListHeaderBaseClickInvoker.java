/*
 * This closure replays a click by calling onClick on the listener in state slot 0 with the view in
 * slot 1, ignores run's arguments and returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class LongVideoListHeaderBaseClickInvoker extends JoinPointClosure {
        public LongVideoListHeaderBaseClickInvoker(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) {
            Object[] state = this.state;
            // The listener's own onClick is the click body.
            ((View.OnClickListener) state[0]).onClick((View) state[1]);
            return null;
        }
    }
