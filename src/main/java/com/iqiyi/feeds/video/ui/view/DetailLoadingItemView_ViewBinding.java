/*
 * Fills the three view fields of a DetailLoadingItemView by looking up required views by id in a
 * source view, and clears them again on unbind.
 */
package com.iqiyi.feeds.video.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.LoadingAnimationView;

public class DetailLoadingItemView_ViewBinding implements Unbinder {
    private DetailLoadingItemView target;

    @UiThread
    public DetailLoadingItemView_ViewBinding(DetailLoadingItemView target) {
        // The view itself is the source, so the lookups run over its own inflated children.
        this(target, target);
    }

    @UiThread
    public DetailLoadingItemView_ViewBinding(DetailLoadingItemView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source, and the typed variant also throws
        // when the view is not of the given class.
        target.vVideoDetailLoading = Utils.findRequiredViewAsType(source, R.id.v_video_detail_loading, "field 'vVideoDetailLoading'", LoadingAnimationView.class);
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.tvVideoDetailLoading = Utils.findRequiredViewAsType(source, R.id.tv_video_detail_loading, "field 'tvVideoDetailLoading'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailLoadingItemView target = this.target;
        // Unbinding twice fails with an exception; the target reference is dropped before its
        // fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vVideoDetailLoading = null;
        target.vDivider = null;
        target.tvVideoDetailLoading = null;
    }
}
