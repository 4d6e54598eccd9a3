/*
 * Renders a fixed offline-video message with a no-content image, reusing the simple error layout.
 */
package com.iqiyi.feeds;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.core.component.R;

public class ErrorOfflineRenderer extends AbstractOverlayView {
    public ImageView icon;
    public TextView tipsText;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // Only the icon and tips views are looked up, so the layout's retry and content views keep
        // their defaults and get no click handling here.
        View view = inflater.inflate(R.layout.error_simple_layout, parent, false);
        icon = (ImageView) view.findViewById(R.id.error_direct);
        tipsText = (TextView) view.findViewById(R.id.error_tips);

        icon.setImageResource(R.drawable.vc_pic_no_content);
        tipsText.setText("视频已经下线，换个视频试试");
        tipsText.setTextColor(Color.parseColor("#afafaf"));
        return view;
    }
}
