/*
 * Wires FilterPopWindowHelper's four views from the dialog content and routes confirm taps to
 * onConfirmClick. unbind undoes both.
 */
package com.iqiyi.feeds.ui.view;

import com.iqiyi.feeds.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FilterPopWindowHelper_ViewBinding implements Unbinder {
    private FilterPopWindowHelper target;

    private View confirmView;

    @UiThread
    public FilterPopWindowHelper_ViewBinding(final FilterPopWindowHelper target, View source) {
        this.target = target;

        View view;
        target.fw_RecyclerView = Utils.findRequiredViewAsType(source, R.id.feed_fw_recycler_view, "field 'fw_RecyclerView'", RecyclerView.class);
        target.filterwords_title = Utils.findRequiredViewAsType(source, R.id.feed_filterwords_title, "field 'filterwords_title'", TextView.class);
        // The confirm view is looked up once and serves as both the field and the click source. It
        // is kept in confirmView so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.feed_fiterwords_confirm, "field 'fiterwords_confirm' and method 'onConfirmClick'");
        target.fiterwords_confirm = Utils.castView(view, R.id.feed_fiterwords_confirm, "field 'fiterwords_confirm'", TextView.class);
        confirmView = view;
        // DebouncingOnClickListener ignores taps that follow a handled one until the main thread
        // runs its next posted task, so a quick double tap confirms only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick(v);
            }
        });
        target.feedDebugViewstub = Utils.findRequiredViewAsType(source, R.id.feed_feed_debug_viewstub, "field 'feedDebugViewstub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterPopWindowHelper target = this.target;
        // Clearing target first makes a repeat unbind throw instead of reaching confirmView after
        // it has been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fw_RecyclerView = null;
        target.filterwords_title = null;
        target.fiterwords_confirm = null;
        target.feedDebugViewstub = null;

        // Removing the listener stops a late tap from calling onConfirmClick on a helper whose
        // views are now null.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
