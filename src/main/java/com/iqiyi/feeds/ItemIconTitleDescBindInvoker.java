/*
 * This closure calls ItemIconTitleDesc.bindData with the view from state slot 0 and the
 * FeedItemData from slot 1; run's arguments are ignored and null is returned.
 */
package com.iqiyi.feeds;

public class ItemIconTitleDescBindInvoker extends JoinPointClosure {
            public ItemIconTitleDescBindInvoker(Object[] state) {
                super(state);
            }

            @Override
            public Object run(Object[] args) {
                Object[] state = this.state;
                ((ItemIconTitleDesc) state[0]).bindData((FeedItemData) state[1]);
                return null;
            }
        }
