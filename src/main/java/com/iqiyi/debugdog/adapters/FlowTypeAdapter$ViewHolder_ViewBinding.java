package com.iqiyi.debugdog.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.debugerbackdoor.R;

/**
 * Looks up a flow-type row's text and select icon by id and stores them in the holder's fields.
 * unbind clears both fields and may run only once.
 */
public class FlowTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FlowTypeAdapter.ViewHolder holder;

    /**
     * Both lookups throw if the view lacks either id, so every row layout used with this holder
     * must contain both.
     */
    @UiThread
    public FlowTypeAdapter$ViewHolder_ViewBinding(FlowTypeAdapter.ViewHolder holder, View view) {
        this.holder = holder;

        // TextView also accepts an EditText, which lets the edit row pass through here as well.
        holder.mFlowTypeText = (TextView) Utils.findRequiredViewAsType(view, R.id.flow_type_text, "field 'mFlowTypeText'", TextView.class);
        holder.mSelectIcon = (ImageView) Utils.findRequiredViewAsType(view, R.id.select_icon, "field 'mSelectIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null holder means unbind already ran, so a second call fails instead of passing
        // silently.
        FlowTypeAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so the binder keeps no reference to the holder.
        this.holder = null;

        holder.mFlowTypeText = null;
        holder.mSelectIcon = null;
    }
}
