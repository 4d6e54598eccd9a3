/*
 * Wires a TabViewHolder to its row layout. It looks up four views by id into the holder's fields,
 * sets a single-click listener on the row container that calls clickNav, and loads the toast
 * string from resources. unbind undoes this by clearing the fields and the listener, and it can
 * succeed only once per binding. The holder's constructor reaches this class through
 * ButterKnife.bind.
 */
package com.iqiyi.news.widgets.tab;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.SingleOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.R;

public class InLineActDialog$TabViewHolder_ViewBinding implements Unbinder {
    private InLineActDialog$TabViewHolder target;

    /**
     * Kept so that unbind can remove the listener it set.
     */
    private View view2134574988;

    @UiThread
    public InLineActDialog$TabViewHolder_ViewBinding(final InLineActDialog$TabViewHolder target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw when an id is missing from the row layout, and the quoted
        // text names the field in the error message.
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_item_tab_activity_dialog_icon, "field 'mIvIcon'", SimpleDraweeView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_tab_activity_dialog_title, "field 'mTvTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_item_tab_activity_dialog_content, "field 'mTvContent'", TextView.class);
        target.mCornerPoint = Utils.findRequiredView(source, R.id.view_item_tab_activity_dialog_point, "field 'mCornerPoint'");
        view = Utils.findRequiredView(source, R.id.constraint_item_tab_activity_dialog_layout, "method 'clickNav'");
        view2134574988 = view;
        view.setOnClickListener(new SingleOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNav(p0);
            }
        });

        Context context = source.getContext();
        // The toast text comes from resources at bind time, so clickNav can show it without a
        // context lookup.
        target.toast = context.getResources().getString(R.string.sp);
    }

    @Override
    @CallSuper
    public void unbind() {
        InLineActDialog$TabViewHolder target = this.target;
        // A second unbind fails at once instead of clearing fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvTitle = null;
        target.mTvContent = null;
        target.mCornerPoint = null;

        view2134574988.setOnClickListener(null);
        view2134574988 = null;
    }
}
