/*
 * This closure calls LongVideoListFragment.onSearchClickedBody with the fragment, the clicked view
 * and the join point from state slots 0, 1 and 2, and always returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.fragment.longVideoList.LongVideoListFragment;

public class LongVideoListFragmentViewInvoker extends JoinPointClosure {
                public LongVideoListFragmentViewInvoker(Object[] state) {
                    super(state);
                }

                @Override
                public Object run(Object[] args) {
                    Object[] state = this.state;
                    LongVideoListFragment.onSearchClickedBody((LongVideoListFragment) state[0], (View) state[1], (JoinPoint) state[2]);
                    return null;
                }
            }
