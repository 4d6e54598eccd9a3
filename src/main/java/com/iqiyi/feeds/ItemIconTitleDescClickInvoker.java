/*
 * This closure calls PathClickListener.onClickBody with the listener, view and join point taken
 * from state slots 0, 1 and 2, ignores run's arguments and returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ItemIconTitleDescClickInvoker extends JoinPointClosure {
            public ItemIconTitleDescClickInvoker(Object[] state) {
                super(state);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                PathClickListener.onClickBody((PathClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
                return null;
            }
        }
