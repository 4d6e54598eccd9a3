/*
 * ButterKnife view binding for a strip item holder. The constructor looks up five required views
 * by id inside source and stores them in the holder's cover, duration, tag, desc and playingLayout
 * fields. findRequiredViewAsType throws when a view is missing or has a different type, so the
 * item layout must hold all five. unbind must come after construction: it nulls the five fields
 * and drops the holder reference.
 */
package com.iqiyi.feeds.ui.card.block;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.R;

public class BlockVideoCard$BlockVideoCardHolder_ViewBinding implements Unbinder {
    private BlockVideoCard.BlockVideoCardHolder target;

    @UiThread
    public BlockVideoCard$BlockVideoCardHolder_ViewBinding(BlockVideoCard.BlockVideoCardHolder target, View source) {
        this.target = target;

        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", SimpleDraweeView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.playingLayout = Utils.findRequiredViewAsType(source, R.id.playingLayout, "field 'playingLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlockVideoCard.BlockVideoCardHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // once only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cover = null;
        target.duration = null;
        target.tag = null;
        target.desc = null;
        target.playingLayout = null;
    }
}
