/*
 * Grid layout manager whose layout pass tolerates an IndexOutOfBoundsException thrown by the stock
 * GridLayoutManager, logging it instead of letting it propagate. Both constructors pass their grid
 * settings straight to the superclass and keep the given host reference.
 */
package com.iqiyi.news.ui.userinfo;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView.Recycler;
import android.support.v7.widget.RecyclerView.State;

import com.iqiyi.news.UserInfoHost;

public class UserInfoWorkFragment$UserGridLayoutManager extends GridLayoutManager {
    final UserInfoHost host;

    public UserInfoWorkFragment$UserGridLayoutManager(UserInfoHost host, Context context, int spanCount) {
        super(context, spanCount);
        this.host = host;
    }

    public UserInfoWorkFragment$UserGridLayoutManager(UserInfoHost host, Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.host = host;
    }

    @Override
    public void onLayoutChildren(Recycler recycler, State state) {
        // The exception is printed and dropped, so onLayoutChildren returns normally even when the
        // superclass fails partway through a layout pass.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
