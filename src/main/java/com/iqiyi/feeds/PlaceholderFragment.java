/*
 * Fragment that only inflates a fixed placeholder layout; onCreateView is final so subclasses
 * cannot replace the view, and onDestroyView adds nothing beyond the base class.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PlaceholderFragment extends BaseFeedFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.feed_placeholder_fragment, container, false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
