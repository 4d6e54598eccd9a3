/*
 * Gives every row of the dialog's list a 10dp top offset, so the first row sits 10dp below the
 * list's top and each later row sits 10dp below the one above it.
 */
package com.iqiyi.news.widgets.tab;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.news.DpConverter;

class InLineActDialog$DividerItemDecoration extends RecyclerView.ItemDecoration {

    int _10dp = DpConverter.dp2px(10);

    InLineActDialog$DividerItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {

        outRect.set(0, _10dp, 0, 0);
    }
}
