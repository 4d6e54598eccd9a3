/*
 * Builds the filter list as a row of plain text entries made in code, with no layout file. Both
 * setFilters and onCreateView call fillFilters, so the list may be set before or after the view
 * exists, and whichever comes last fills the row. A tap sends that entry's FilterInfo to the
 * listener and then closes the panel.
 */
package com.iqiyi.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The filter panel: one entry per filter; tapping one reports it and closes the panel.
 */
public class FilterOperateDialog extends BaseDialogFragment {
    public interface OnFilterClickListener {
        void onFilterClick(FilterInfo filterInfo);
    }

    List<FilterInfo> filters;
    boolean fromRecord;
    OnFilterClickListener onFilterClickListener;
    LinearLayout container;

    public void setFilters(List<FilterInfo> filters) {
        this.filters = filters;
        fillFilters();
    }

    public void setFromRecord(boolean fromRecord) {
        this.fromRecord = fromRecord;
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.onFilterClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new LinearLayout(inflater.getContext());
        fillFilters();
        return container;
    }

    /**
     * This does nothing until both the container and the list exist. Clearing first keeps a second
     * call, such as setFilters after the view is built, from adding each filter twice.
     */
    void fillFilters() {
        if (container == null || filters == null) {
            return;
        }
        container.removeAllViews();
        for (final FilterInfo info : filters) {
            final TextView item = new TextView(container.getContext());
            item.setText(info.name);
            item.setPadding(24, 24, 24, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the entries were built is
                    // still called. dismissAllowingStateLoss closes the panel even when the
                    // fragment's state has already been saved.
                    if (onFilterClickListener != null) {
                        onFilterClickListener.onFilterClick(info);
                    }
                    dismissAllowingStateLoss();
                }
            });
            container.addView(item);
        }
    }
}
