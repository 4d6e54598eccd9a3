/*
 * Shows two switch views and registers the fragment as their state-change listener right after
 * ButterKnife binds them.
 */
package com.iqiyi.debugdog.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.Unbinder;

import butterknife.ButterKnife;
import com.iqiyi.feeds.debugerbackdoor.R;

import org.teldetix.android.widgets.IOSSwitchView;

public class DebugNewsArticleFragment extends Fragment implements IOSSwitchView.OnSwitchStateChangeListener {
    @BindView(R.id.debug_x5_enabled)
    com.iqiyi.debugdog.components.IOSSwitchView switchX5;
    @BindView(R.id.debug_zoomai_enabled)
    com.iqiyi.debugdog.components.IOSSwitchView switchZoomAI;
    Unbinder unbinder;

    /**
     * Must run after ButterKnife.bind, since both switch fields are null until then.
     */
    void setupSwitchListeners() {
        switchX5.setOnSwitchStateChangeListener(this);
        switchZoomAI.setOnSwitchStateChangeListener(this);
    }
    public DebugNewsArticleFragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p_debug_debug_news_article_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupSwitchListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView and used here without a null check. This relies on
        // onDestroyView following only a created view.
        unbinder.unbind();
    }

    @Override
    public void onStateSwitched(View view, boolean b) {
        view.getId();
    }
}
