/*
 * Spaces the items of a vertical list so that only the gaps between items get padding, using
 * spacing read from a JSON config.
 */
package com.iqiyi.feeds;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.libraries.utils.SizeUtils;

public class VerticalSpacingDecoration extends SpacingDecoration {

    public VerticalSpacingDecoration(JSONObject config) {
        super(config);
        if (config == null) {
            verticalSpacing = 0;
        } else if (config.containsKey("gridVspacing")) {
            try {
                verticalSpacing = SizeUtils.dp2px(config.getIntValue("gridVspacing") / 2 / 2);
            } catch (Exception ex) {
                verticalSpacing = 0;
            }
        } else if (config != null && config.containsKey("spacing")) {
            try {
                verticalSpacing = SizeUtils.dp2px(config.getIntValue("spacing") / 2 / 2);
            } catch (Exception ex) {
                verticalSpacing = 0;
            }
        } else {
            verticalSpacing = 0;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        if (parent.getAdapter() == null) {
            return;
        }
        if (position == 0) {
            outRect.set(0, 0, 0, verticalSpacing);
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, verticalSpacing, 0, 0);
        } else {
            outRect.set(0, verticalSpacing, 0, verticalSpacing);
        }
    }
}
