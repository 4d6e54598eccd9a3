/*
 * Connects FeedMorePopupWinHelper to its inflated content view. The constructor finds each of the
 * four required views by id, stores it as a TextView in the helper's field and in a private field
 * here, and attaches a debouncing click listener that calls the matching handler. unbind reverses
 * all of this, clearing the helper's fields and the listeners so the views no longer reference the
 * helper.
 */
package com.iqiyi.news.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class FeedMorePopupWinHelper_ViewBinding implements Unbinder {
    private FeedMorePopupWinHelper target;

    private View favoriteView;
    private View followEditorView;
    private View followMediaView;
    private View maskView;

    @UiThread
    public FeedMorePopupWinHelper_ViewBinding(final FeedMorePopupWinHelper target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.feed_popup_favorite_text, "field 'mFavoriteTv' and method 'onFavoriteClick'");
        target.mFavoriteTv = Utils.castView(view, R.id.feed_popup_favorite_text, "field 'mFavoriteTv'", TextView.class);
        favoriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFavoriteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.feed_popup_follow_editor_text, "field 'mFollowEditorTv' and method 'onFollowEditorClick'");
        target.mFollowEditorTv = Utils.castView(view, R.id.feed_popup_follow_editor_text, "field 'mFollowEditorTv'", TextView.class);
        followEditorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowEditorClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.feed_popup_follow_media_text, "field 'mFollowMediaTv' and method 'onFollowMediaClick'");
        target.mFollowMediaTv = Utils.castView(view, R.id.feed_popup_follow_media_text, "field 'mFollowMediaTv'", TextView.class);
        followMediaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowMediaClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.feed_popup_mask_text, "field 'mMaskTv' and method 'onMaskClick'");
        target.mMaskTv = Utils.castView(view, R.id.feed_popup_mask_text, "field 'mMaskTv'", TextView.class);
        maskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMaskClick();
            }
        });
    }

    /**
     * Can be called only once: the target is nulled first, so a second call throws
     * IllegalStateException. The views are kept here only so their listeners can be removed.
     */
    @Override
    @CallSuper
    public void unbind() {
        FeedMorePopupWinHelper target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFavoriteTv = null;
        target.mFollowEditorTv = null;
        target.mFollowMediaTv = null;
        target.mMaskTv = null;

        favoriteView.setOnClickListener(null);
        favoriteView = null;
        followEditorView.setOnClickListener(null);
        followEditorView = null;
        followMediaView.setOnClickListener(null);
        followMediaView = null;
        maskView.setOnClickListener(null);
        maskView = null;
    }
}
