/*
 * Binds the seven view fields of UpgradeDialog by id and clears them again on unbind. Each lookup
 * requires the view to exist and to have the stated type, so a layout missing one of these ids
 * fails at binding time rather than later.
 */
package com.iqiyi.feeds.upgrade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class UpgradeDialog_ViewBinding implements Unbinder {
    private UpgradeDialog target;

    @UiThread
    public UpgradeDialog_ViewBinding(UpgradeDialog target) {
        // Without an explicit source the dialog's decor view is searched, so the window must
        // already have its content set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
        this.target = target;

        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", ConstraintLayout.class);
        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHeadIv'", ImageView.class);
        target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescTv'", TextView.class);
        target.mSubmitBtn = Utils.findRequiredView(source, R.id.submit, "field 'mSubmitBtn'");
        target.mCancelBtn = Utils.findRequiredView(source, R.id.cancel, "field 'mCancelBtn'");
        target.mProgressDescTv = Utils.findRequiredViewAsType(source, R.id.progress_desc, "field 'mProgressDescTv'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpgradeDialog target = this.target;
        // Clearing twice is an error; the target reference is dropped first, so a second call
        // fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, UpgradeDialog's null checks in onDetachedFromWindow and setDownloadProgress
        // skip the cleared views.
        target.mContainer = null;
        target.mHeadIv = null;
        target.mDescTv = null;
        target.mSubmitBtn = null;
        target.mCancelBtn = null;
        target.mProgressDescTv = null;
        target.mProgressBar = null;
    }
}
