/*
 * Binds the child views of a CommentAlbumView to its fields and routes taps on the album content
 * area to the view's onClick. The constructor looks up seven required views by id and assigns them
 * directly into the target's fields, then installs one debounced click listener. unbind must be
 * called at most once after construction: it nulls every bound field, detaches the listener and
 * makes any later call throw.
 */
package com.iqiyi.news.widgets.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;
import com.iqiyi.news.widgets.TTDraweeView;

public class CommentAlbumView_ViewBinding implements Unbinder {
    private CommentAlbumView target;
    /**
     * Kept only so unbind can remove the click listener it installed on the content area.
     */
    private View view2134576100;

    @UiThread
    public CommentAlbumView_ViewBinding(CommentAlbumView target) {
        // Uses the target as its own search root, so the ids must be found among the target's own
        // descendants.
        this(target, target);
    }

    @UiThread
    public CommentAlbumView_ViewBinding(final CommentAlbumView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view is of a different class;
        // the quoted text names the field in that error.
        target.draweeView = Utils.findRequiredViewAsType(source, R.id.video_album_content_drawable, "field 'draweeView'", TTDraweeView.class);
        target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.video_album_content_title, "field 'tvContentTitle'", TextView.class);
        target.tvContentSubTitle = Utils.findRequiredViewAsType(source, R.id.video_album_content_sub_title, "field 'tvContentSubTitle'", TextView.class);
        target.imgLoading = Utils.findRequiredViewAsType(source, R.id.video_album_content_title_loading, "field 'imgLoading'", ImageView.class);
        target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.video_album_content_num, "field 'tvContentNum'", TextView.class);
        target.imgArrow = Utils.findRequiredViewAsType(source, R.id.video_album_content_img_arrow, "field 'imgArrow'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The quoted text names the method that needed this view, for the error raised if the id
        // is missing.
        View view = Utils.findRequiredView(source, R.id.video_album_content_area, "method 'onClick'");
        view2134576100 = view;
        // The debouncing listener drops extra taps that arrive before it re-enables itself, so a
        // quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentAlbumView target = this.target;
        // A second unbind, or one after the bindings were already cleared, fails fast instead of
        // touching stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field resets is what makes the check above trip on any repeat
        // call.
        this.target = null;

        target.draweeView = null;
        target.tvContentTitle = null;
        target.tvContentSubTitle = null;
        target.imgLoading = null;
        target.tvContentNum = null;
        target.imgArrow = null;
        target.recyclerView = null;

        // Removing the listener drops the anonymous class's hold on target, so the content area no
        // longer reaches the unbound view.
        view2134576100.setOnClickListener(null);
        view2134576100 = null;
    }
}
