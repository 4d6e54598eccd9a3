/*
 * This closure calls ItemIconTitleDesc.exposeBody with the view, FeedItemData and join point from
 * state slots 0, 1 and 2, ignores run's arguments and returns null.
 */
package com.iqiyi.feeds;

public class ItemIconTitleDescExposeInvoker extends JoinPointClosure {
            public ItemIconTitleDescExposeInvoker(Object[] state) {
                super(state);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                ItemIconTitleDesc.exposeBody((ItemIconTitleDesc) state[0], (FeedItemData) state[1], (JoinPoint) state[2]);
                return null;
            }
        }
