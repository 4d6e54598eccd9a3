/*
 * This closure calls LongVideoListFragment.onClickFindVideoBody with the fragment from state slot
 * 0 and the join point from slot 1. Arguments passed to run are unused and the result is always
 * null.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.fragment.longVideoList.LongVideoListFragment;

public class LongVideoListFragmentInvoker extends JoinPointClosure {
                        public LongVideoListFragmentInvoker(Object[] state) {
                            super(state);
                        }

                        @Override
                        public Object run(Object[] args) {
                            Object[] state = this.state;
                            LongVideoListFragment.onClickFindVideoBody((LongVideoListFragment) state[0], (JoinPoint) state[1]);
                            return null;
                        }
                    }
