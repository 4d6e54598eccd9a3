/*
 * Variant of the simple error renderer with a transparent background, grey tips text and a larger
 * icon.
 */
package com.iqiyi.feeds;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.libraries.utils.SizeUtils;

public class ErrorLargeIconRenderer extends ErrorSimpleRenderer {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // The superclass must inflate first, since it sets tipsText and icon; the icon is then
        // made 140 dp square.
        View view = super.createView(inflater, parent);
        view.setBackgroundColor(Color.TRANSPARENT);
        tipsText.setTextColor(Color.parseColor("#afafaf"));
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        params.width = params.height = SizeUtils.dp2px(140);
        return view;
    }
}
