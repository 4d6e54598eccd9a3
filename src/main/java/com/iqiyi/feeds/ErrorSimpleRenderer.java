/*
 * Inflates the shared error layout and exposes its icon, tips, retry and content views as public
 * fields that other classes change.
 */
package com.iqiyi.feeds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.core.component.R;

public class ErrorSimpleRenderer extends AbstractOverlayView {
    /**
     * All four fields stay null until createView runs, which is why DefaultErrorOverlay checks
     * each before use.
     */
    public ImageView icon;
    public TextView retryText;
    public TextView tipsText;
    public View contentView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.error_simple_layout, parent, false);
        icon = (ImageView) view.findViewById(R.id.error_direct);
        tipsText = (TextView) view.findViewById(R.id.error_tips);
        retryText = (TextView) view.findViewById(R.id.error_retry);
        contentView = view.findViewById(R.id.error_content);
        return view;
    }
}
