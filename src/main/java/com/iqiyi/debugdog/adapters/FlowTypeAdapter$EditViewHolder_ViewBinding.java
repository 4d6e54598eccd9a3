/*
 * Binds the EditViewHolder's own text and icon fields, which hide the same-named fields of its
 * parent. The parent binder runs first and fills the inherited fields with the same views. unbind
 * clears this class's fields, then lets the parent clear the inherited ones.
 */
package com.iqiyi.debugdog.adapters;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.iqiyi.feeds.debugerbackdoor.R;

public class FlowTypeAdapter$EditViewHolder_ViewBinding extends FlowTypeAdapter$ViewHolder_ViewBinding {
    /**
     * Typed as the subclass so that the hiding EditText and ImageView fields are the ones
     * assigned.
     */
    private FlowTypeAdapter.EditViewHolder holder;

    @UiThread
    public FlowTypeAdapter$EditViewHolder_ViewBinding(FlowTypeAdapter.EditViewHolder holder, View view) {
        // Fills the inherited TextView and ImageView fields, so code that sees the holder as a
        // ViewHolder still finds bound views.
        super(holder, view);
        this.holder = holder;

        // The EditText cast requires the row layout's flow_type_text view to be an EditText, or
        // the lookup throws.
        holder.mFlowTypeText = (EditText) Utils.findRequiredViewAsType(view, R.id.flow_type_text, "field 'mFlowTypeText'", EditText.class);
        holder.mSelectIcon = (ImageView) Utils.findRequiredViewAsType(view, R.id.select_icon, "field 'mSelectIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        FlowTypeAdapter.EditViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the inherited fields, so a repeated call throws here, ahead of the
        // parent's own check.
        this.holder = null;

        holder.mFlowTypeText = null;
        holder.mSelectIcon = null;

        // Required by the parent's @CallSuper, and it clears the inherited fields.
        super.unbind();
    }
}
