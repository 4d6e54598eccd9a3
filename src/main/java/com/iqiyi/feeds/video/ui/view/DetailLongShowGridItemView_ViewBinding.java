/*
 * Looks up the four required child views of a DetailLongShowGridItemView by id and assigns them to
 * its fields; unbind nulls those fields again.
 */
package com.iqiyi.feeds.video.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class DetailLongShowGridItemView_ViewBinding implements Unbinder {
    private DetailLongShowGridItemView target;

    @UiThread
    public DetailLongShowGridItemView_ViewBinding(DetailLongShowGridItemView target) {
        // Passing the view as its own source searches its inflated children.
        this(target, target);
    }

    @UiThread
    public DetailLongShowGridItemView_ViewBinding(DetailLongShowGridItemView target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class makes the lookup throw, with the field name in
        // the message.
        target.vImg = Utils.findRequiredViewAsType(source, R.id.v_img, "field 'vImg'", SimpleDraweeView.class);
        target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mVipLabel = Utils.findRequiredView(source, R.id.v_video_detail_grid_vip_label, "field 'mVipLabel'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailLongShowGridItemView target = this.target;
        // A second unbind throws because the target reference was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vImg = null;
        target.tvMark = null;
        target.tvTitle = null;
        target.mVipLabel = null;
    }
}
