/*
 * This closure calls LongVideoListHeaderChannelView.onClickChannelLookMoreBody with the view from
 * state slot 0 and the join point from slot 1. run's arguments are unused and null is returned.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.view.longVideoList.LongVideoListHeaderChannelView;

public class LongVideoListHeaderChannelViewInvoker extends JoinPointClosure {
                public LongVideoListHeaderChannelViewInvoker(Object[] state) {
                    super(state);
                }

                @Override
                public Object run(Object[] args) {
                    Object[] state = this.state;
                    LongVideoListHeaderChannelView.onClickChannelLookMoreBody((LongVideoListHeaderChannelView) state[0], (JoinPoint) state[1]);
                    return null;
                }
            }
