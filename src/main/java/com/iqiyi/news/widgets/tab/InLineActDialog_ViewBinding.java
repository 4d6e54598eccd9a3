/*
 * Wires an InLineActDialog to its layout. It fills the panel, backdrop, list and close-icon fields
 * by id, sets click listeners on the backdrop and the close icon that both call close, and reads
 * the row-height dimension into sVhItemHeight. unbind clears those fields and both listeners, and
 * it fails if called a second time. The dialog's initView binds with its own inflated view, which
 * goes through the two-argument constructor.
 */
package com.iqiyi.news.widgets.tab;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.SingleOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class InLineActDialog_ViewBinding implements Unbinder {
    private InLineActDialog target;

    /**
     * Both listener views are kept so that unbind can detach their listeners.
     */
    private View view2134574153;

    private View view2134574156;

    @UiThread
    public InLineActDialog_ViewBinding(InLineActDialog target) {
        // The one-argument form searches the dialog window's decor view, so the window must
        // already exist.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InLineActDialog_ViewBinding(final InLineActDialog target, View source) {
        this.target = target;

        View view;
        target.mLlGroup = Utils.findRequiredViewAsType(source, R.id.ll__activity_dialog_layout, "field 'mLlGroup'", LinearLayout.class);
        // The backdrop is both a field and a click target, so a tap outside the panel closes the
        // dialog.
        view = Utils.findRequiredView(source, R.id.view_tab_activity_dialog_background, "field 'mDialogBack' and method 'close'");
        target.mDialogBack = view;
        view2134574153 = view;
        view.setOnClickListener(new SingleOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_tab_activity_dialog_activity, "field 'mRecyclerView'", RecyclerView.class);
        // The close icon calls the same close method as the backdrop.
        view = Utils.findRequiredView(source, R.id.iv_tab_activity_dialog_close, "field 'mIvClose' and method 'close'");
        target.mIvClose = view;
        view2134574156 = view;
        view.setOnClickListener(new SingleOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close(p0);
            }
        });

        Context context = source.getContext();
        // getDimensionPixelSize converts the dimension to whole pixels for getGroupHeight.
        target.sVhItemHeight = context.getResources().getDimensionPixelSize(R.dimen.fz);
    }

    @Override
    @CallSuper
    public void unbind() {
        InLineActDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlGroup = null;
        target.mDialogBack = null;
        target.mRecyclerView = null;
        target.mIvClose = null;

        // Removing the listeners stops these views from calling back into the dialog after unbind.
        view2134574153.setOnClickListener(null);
        view2134574153 = null;
        view2134574156.setOnClickListener(null);
        view2134574156 = null;
    }
}
