/*
 * The constructor stores the helper as target. Each click that reaches doClick hands the clicked
 * view unchanged to the helper's onConfirmClick.
 */
package com.iqiyi.news.widgets;

import android.view.View;

import butterknife.internal.SingleOnClickListener;

/**
 * Passes confirm-button clicks from SingleOnClickListener on to onConfirmClick.
 */
class FilterConfirmClickListener extends SingleOnClickListener {
    final FilterPopWindowHelper_ViewBinding binding;
    final FilterPopWindowHelper target;

    FilterConfirmClickListener(FilterPopWindowHelper_ViewBinding binding, FilterPopWindowHelper helper) {
        this.binding = binding;
        target = helper;
    }

    @Override
    public void doClick(View view) {
        target.onConfirmClick(view);
    }
}
