/*
 * Connects a FooterBar to its layout: it looks up the five tab views by id, stores them in the
 * bar's fields, and routes clicks on four of them to onTabClick through SingleOnClickListener.
 * unbind reverses that, clearing the fields and listeners, and can run only once.
 */
package com.iqiyi.news.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.SingleOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class FooterBar_ViewBinding implements Unbinder {
    private FooterBar target;

    private View homeTabView;
    private View discoverTabView;
    private View meTabView;
    private View followTabView;

    @UiThread
    public FooterBar_ViewBinding(FooterBar target) {
        // Uses the bar itself as the view searched for the tab ids.
        this(target, target);
    }

    @UiThread
    public FooterBar_ViewBinding(final FooterBar target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is absent, so all five tab
        // ids must be present in the inflated layout.
        view = Utils.findRequiredView(source, R.id.tabHome, "field 'tabHome' and method 'onTabClick'");
        target.tabHome = view;
        homeTabView = view;
        // All four listeners call the public onTabClick, which passes byClick true on to the
        // private overload.
        view.setOnClickListener(new SingleOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tabDiscover, "field 'tabDiscover' and method 'onTabClick'");
        target.tabDiscover = view;
        discoverTabView = view;
        view.setOnClickListener(new SingleOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tabMe, "field 'tabMe' and method 'onTabClick'");
        target.tabMe = view;
        meTabView = view;
        view.setOnClickListener(new SingleOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tabFollow, "field 'tabFollow' and method 'onTabClick'");
        target.tabFollow = view;
        followTabView = view;
        view.setOnClickListener(new SingleOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClick(p0);
            }
        });
        // The record tab is only stored, with no listener; clicks on it reach onTabClick only if
        // something else sends them.
        target.tabRecord = Utils.findRequiredView(source, R.id.tabRecord, "field 'tabRecord'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FooterBar target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabHome = null;
        target.tabDiscover = null;
        target.tabMe = null;
        target.tabFollow = null;
        target.tabRecord = null;

        // Listeners are removed through the references kept here, since the bar's own fields were
        // just nulled.
        homeTabView.setOnClickListener(null);
        homeTabView = null;
        discoverTabView.setOnClickListener(null);
        discoverTabView = null;
        meTabView.setOnClickListener(null);
        meTabView = null;
        followTabView.setOnClickListener(null);
        followTabView = null;
    }
}
