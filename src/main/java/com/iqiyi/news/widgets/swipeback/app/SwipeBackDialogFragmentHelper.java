/*
 * Lets a DialogFragment's dialog use a SwipeBackLayout: onActivityCreate makes the dialog window
 * transparent and inflates the layout, and onPostCreate then attaches that layout to the fragment.
 * The inflated layout is held in one field that the listener, lookup and getter methods delegate
 * to. Until onActivityCreate has run with a live dialog, that field stays null, so those methods
 * do nothing or return null. onPostCreate must therefore come after onActivityCreate.
 */
package com.iqiyi.news.widgets.swipeback.app;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.iqiyi.feeds.R;
import com.iqiyi.news.widgets.swipeback.SwipeBackLayout;

public class SwipeBackDialogFragmentHelper {
    SwipeBackLayout mSwipeBackLayout;

    DialogFragment df;

    public SwipeBackDialogFragmentHelper(DialogFragment dialogFragment) {
        df = dialogFragment;
    }

    public void addSwipeListener(SwipeBackLayout.SwipeListener listener) {
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.addSwipeListener(listener);
        }
    }

    /**
     * Searches inside the swipe layout rather than the dialog window, and returns null before the
     * layout exists.
     */
    public View findViewById(int id) {
        if (mSwipeBackLayout != null) {
            return mSwipeBackLayout.findViewById(id);
        }
        return null;
    }

    public SwipeBackLayout getSwipeBackLayout() {

        return mSwipeBackLayout;
    }

    public void onActivityCreate() {

        // Skipped when the fragment has no dialog yet, which leaves the layout null and makes
        // every later call on this helper a no-op.
        if (df != null && df.getDialog() != null) {

            df.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            df.getDialog().getWindow().getDecorView().setBackgroundDrawable(null);
            // Inflated with a null parent, so no container's layout params are applied; the cast
            // throws ClassCastException if the root of R.layout.vs is not a SwipeBackLayout.
            mSwipeBackLayout = (SwipeBackLayout) LayoutInflater.from(df.getContext()).inflate(R.layout.vs, null);

            if (mSwipeBackLayout != null) {
                mSwipeBackLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
                    @Override
                    public void onScrollStateChange(int state, float scrollPercent) {

                    }

                    @Override
                    public void onEdgeTouch(int edgeFlag) {

                    }

                    @Override
                    public void onDispatchDown() {

                    }

                    @Override
                    public void onTouchUp() {

                    }

                    @Override
                    public void onScrollOverThreshold() {

                    }

                    @Override
                    public void onMoveStateChanged(int dragState, boolean leastEffect) {

                    }

                    @Override
                    public void onEdgesTouch(int edgeFlags) {

                    }
                });
            }
        }
    }


    /**
     * Needs onActivityCreate to have created the layout first; otherwise it silently does nothing.
     */
    public void onPostCreate() {
        if (mSwipeBackLayout != null && df != null) {
            mSwipeBackLayout.attachToDialogFragment(df);
        }
    }


    public void removeSwipeListener(SwipeBackLayout.SwipeListener listener) {
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.removeSwipeListener(listener);
        }
    }


}
