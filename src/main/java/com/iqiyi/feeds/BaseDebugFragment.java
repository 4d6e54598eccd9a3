package com.iqiyi.feeds;

import android.support.v4.app.Fragment;

import butterknife.Unbinder;

/**
 * Base of the debug tool's screens: holds the view binding made in onCreateView and releases it
 * with the view.
 */
public class BaseDebugFragment extends Fragment {
    protected Unbinder mUnbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
