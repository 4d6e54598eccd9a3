/*
 * Finds CommonDialog's five views by id under a root view and assigns them to its fields, then
 * clears those fields again on unbind.
 */
package com.iqiyi.feeds.ui.utils.Update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.card.R;

public class CommonDialog_ViewBinding implements Unbinder {
    private CommonDialog target;

    @UiThread
    public CommonDialog_ViewBinding(CommonDialog target) {
        // When no root is given, the dialog window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonDialog_ViewBinding(CommonDialog target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent, and each typed lookup also throws if
        // the view has a different type.
        target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
        target.dialogCancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'dialogCancel'", TextView.class);
        target.dialogOk = Utils.findRequiredViewAsType(source, R.id.action_ok, "field 'dialogOk'", TextView.class);
        target.dialogDiv = Utils.findRequiredView(source, R.id.dialog_div, "field 'dialogDiv'");
        target.back_button = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'back_button'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonDialog target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialogTitle = null;
        target.dialogCancel = null;
        target.dialogOk = null;
        target.dialogDiv = null;
        target.back_button = null;
    }
}
