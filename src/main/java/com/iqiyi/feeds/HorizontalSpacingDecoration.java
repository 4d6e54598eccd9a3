/*
 * Spaces the items of a horizontal list so that only the gaps between items get padding, using
 * spacing read from a JSON config.
 */
package com.iqiyi.feeds;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.libraries.utils.SizeUtils;

public class HorizontalSpacingDecoration extends SpacingDecoration {


    public HorizontalSpacingDecoration(JSONObject config) {
        super(config);
        if (config == null) {
            horizontalSpacing = 0;
        } else if (config.containsKey("gridHspacing")) {
            try {
                horizontalSpacing = SizeUtils.dp2px(config.getIntValue("gridHspacing") / 2 / 2);
            } catch (Exception ex) {
                horizontalSpacing = 0;
            }
        } else if (config != null && config.containsKey("spacing")) {
            try {
                horizontalSpacing = SizeUtils.dp2px(config.getIntValue("spacing") / 2 / 2);
            } catch (Exception ex) {
                horizontalSpacing = 0;
            }
        } else {
            horizontalSpacing = 0;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        if (parent.getAdapter() == null) {
            return;
        }
        if (position == 0) {
            outRect.set(0, 0, horizontalSpacing, 0);
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.set(horizontalSpacing, 0, 0, 0);
        } else {
            outRect.set(horizontalSpacing, 0, horizontalSpacing, 0);
        }

    }
}
