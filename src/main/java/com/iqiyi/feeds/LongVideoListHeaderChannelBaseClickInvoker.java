/*
 * When run, this closure passes the view from state slot 1 to the onClick of the listener stored
 * in slot 0. run's own arguments are unused and it returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class LongVideoListHeaderChannelBaseClickInvoker extends JoinPointClosure {
        public LongVideoListHeaderChannelBaseClickInvoker(Object[] state) {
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
