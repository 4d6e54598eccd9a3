/*
 * Binds the text view of one filter grid cell holder by id and clears it on unbind.
 */
package com.iqiyi.feeds.ui.view;

import com.iqiyi.feeds.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FilterPopWindowHelper$MaskViewHolder_ViewBinding implements Unbinder {
    private FilterPopWindowHelper.MaskViewHolder target;

    @UiThread
    public FilterPopWindowHelper$MaskViewHolder_ViewBinding(FilterPopWindowHelper.MaskViewHolder target, View source) {
        this.target = target;

        // Throws when the cell layout has no feed_text_view that is a TextView.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.feed_text_view, "field 'mTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilterPopWindowHelper.MaskViewHolder target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView = null;
    }
}
