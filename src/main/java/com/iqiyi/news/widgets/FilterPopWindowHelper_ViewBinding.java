/*
 * Binds FilterPopWindowHelper's view fields from its content view and attaches the confirm
 * button's click listener. unbind clears those fields and the listener and may run only once.
 */
package com.iqiyi.news.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class FilterPopWindowHelper_ViewBinding implements Unbinder {
    private FilterPopWindowHelper target;

    /**
     * Kept so unbind can detach the click listener after the target's fields are cleared.
     */
    private View confirmView;

    @UiThread
    public FilterPopWindowHelper_ViewBinding(FilterPopWindowHelper target, View view) {
        this.target = target;

        target.fw_RecyclerView = Utils.findRequiredViewAsType(view, R.id.fw_RecyclerView, "field 'fw_RecyclerView'", RecyclerView.class);
        target.filterwords_title = Utils.findRequiredViewAsType(view, R.id.filterwords_title, "field 'filterwords_title'", TextView.class);
        // The button is looked up once as a plain View because it serves as both the field and the
        // click source; castView then checks that it is a TextView.
        View button = Utils.findRequiredView(view, R.id.fiterwords_btn, "field 'fiterwords_confirm' and method 'onConfirmClick'");
        target.fiterwords_confirm = Utils.castView(button, R.id.fiterwords_btn, "field 'fiterwords_confirm'", TextView.class);
        confirmView = button;
        // The listener is given both this binding and the helper.
        button.setOnClickListener(new FilterConfirmClickListener(this, target));
        target.mTvTips = Utils.findRequiredViewAsType(view, R.id.filterwords_tips, "field 'mTvTips'", TextView.class);
        // Like every required lookup here, this throws when the id is absent or has the wrong
        // type.
        target.feedDebugViewstub = Utils.findRequiredViewAsType(view, R.id.feed_debug_viewstub, "field 'feedDebugViewstub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterPopWindowHelper target = this.target;
        // A second unbind throws, because the first sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fw_RecyclerView = null;
        target.filterwords_title = null;
        target.fiterwords_confirm = null;
        target.mTvTips = null;
        target.feedDebugViewstub = null;

        // Detaching the listener stops a later click from calling into a helper whose views have
        // been cleared.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
