/*
 * Wires DebugActivity's title view, title bar and back button to the views in its layout. unbind
 * clears those references and the click listener, and it may run only once.
 */
package com.iqiyi.debugdog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.debugerbackdoor.R;

public class DebugActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null is what makes a second unbind throw.
     */
    private DebugActivity activity;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View backButton;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set.
     */
    @UiThread
    public DebugActivity_ViewBinding(DebugActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public DebugActivity_ViewBinding(DebugActivity activity, View view) {
        this.activity = activity;

        // Required lookups throw if the id is missing or the view has a different type, naming the
        // field in the message.
        activity.title = (TextView) Utils.findRequiredViewAsType(view, R.id.p_pecker_title, "field 'title'", TextView.class);
        activity.mTitlebar = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.p_pecker_titlebar, "field 'mTitlebar'", RelativeLayout.class);

        View  view1 = Utils.findRequiredView(view, R.id.toolbar_back_btn, "method 'onBackClick'");
        this.backButton = view1;
        // The debouncing listener lets only one click through at a time, so rapid taps don't call
        // onBackClick twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onBackClick();
            }
        });
    }

    /**
     * Nulls the activity's view fields and detaches the listener; the binder is not usable after
     * this.
     */
    @Override
    @CallSuper
    public void unbind() {
        DebugActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.title = null;
        activity.mTitlebar = null;

        this.backButton.setOnClickListener(null);
        this.backButton = null;
    }
}
