/*
 * Binds one extra view, the ll_toolbar LinearLayout, into VideoDetailActivity on top of the
 * half-screen page binding, which super sets up first. unbind clears that field, then calls super.
 * A second unbind throws because target is already null.
 */
package com.iqiyi.feeds.video.ui.page;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

public class VideoDetailActivity_ViewBinding extends HalfScreenVideoPageActivity_ViewBinding {
    private VideoDetailActivity target;

    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws at construction if ll_toolbar is missing from source or is not a LinearLayout.
        target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.llToolbar = null;

        super.unbind();
    }
}
