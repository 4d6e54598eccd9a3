/*
 * Fills and clears the text view field of a FilterPopWindowHelper$MaskViewHolder. Binding looks
 * the field up by id in the item view, and unbind nulls it and may run only once.
 */
package com.iqiyi.news.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class FilterPopWindowHelper$MaskViewHolder_ViewBinding implements Unbinder {
    private FilterPopWindowHelper$MaskViewHolder target;

    @UiThread
    public FilterPopWindowHelper$MaskViewHolder_ViewBinding(FilterPopWindowHelper$MaskViewHolder target, View view) {
        this.target = target;

        // Throws if the id is missing from the view or the view is not a TextView.
        target.mTextView = Utils.findRequiredViewAsType(view, R.id.item_mask_reason_text, "field 'mTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterPopWindowHelper$MaskViewHolder target = this.target;
        // A second unbind throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
    }
}
