/*
 * Connects a StartupAdvFragment to its inflated layout. The constructor fills the fragment's five
 * bound fields from source by resource id and attaches debounced click listeners that call
 * onRedirectClick and onSkipClick; those calls are how taps reach the fragment's aspect-wrapped
 * handlers. unbind nulls the fields and removes both listeners, and it may run only once.
 */
package com.iqiyi.feeds.ui.fragment.startup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;

import org.teldetix.android.widgets.FastVideoView;

public class StartupAdvFragment_ViewBinding implements Unbinder {
    private StartupAdvFragment target;

    private View redirectView;

    private View skipView;

    @UiThread
    public StartupAdvFragment_ViewBinding(final StartupAdvFragment target, View source) {
        this.target = target;

        View view;
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", FastVideoView.class);
        view = Utils.findRequiredView(source, R.id.redirect_view, "field 'mRedirectView' and method 'onRedirectClick'");
        target.mRedirectView = view;
        redirectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRedirectClick();
            }
        });
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", SimpleDraweeView.class);
        // The skip view is looked up once as a plain View to hold the listener, then cast to
        // TextView for the fragment's field; castView fails when the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.btn_skip, "field 'mSkipBtn' and method 'onSkipClick'");
        target.mSkipBtn = Utils.castView(view, R.id.btn_skip, "field 'mSkipBtn'", TextView.class);
        skipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipClick();
            }
        });
        target.mAdvSignTextView = Utils.findRequiredViewAsType(source, R.id.adv_sign, "field 'mAdvSignTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final StartupAdvFragment target = this.target;
        // The first unbind sets target to null, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, mSkipBtn is null, and the fragment's countdown reacts to that by ending the
        // ad on its next tick.
        target.mVideoView = null;
        target.mRedirectView = null;
        target.mImageView = null;
        target.mSkipBtn = null;
        target.mAdvSignTextView = null;

        redirectView.setOnClickListener(null);
        redirectView = null;
        skipView.setOnClickListener(null);
        skipView = null;
    }
}
