/*
 * Item decoration for grid-laid cards that pads every side of each item with spacing read from a
 * JSON config.
 */
package com.iqiyi.feeds;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.libraries.utils.SizeUtils;

public class GridSpacingDecoration extends SpacingDecoration {
    public GridSpacingDecoration(JSONObject config) {
        super(config);
        // gridHspacing takes precedence over spacing. The value is halved twice with integer
        // division before dp conversion, so 10 becomes 2 dp. An unreadable value or an absent key
        // gives 0.
        if (config == null) {
            horizontalSpacing = 0;
        } else if (config.containsKey("gridHspacing")) {
            try {
                horizontalSpacing = SizeUtils.dp2px(config.getIntValue("gridHspacing") / 2 / 2);
            } catch (Exception ex) {
                horizontalSpacing = 0;
            }
        } else if (config.containsKey("spacing")) {
            try {
                horizontalSpacing = SizeUtils.dp2px(config.getIntValue("spacing") / 2 / 2);
            } catch (Exception ex) {
                horizontalSpacing = 0;
            }
        } else {
            horizontalSpacing = 0;
        }
        // Vertical spacing follows the same rule, with gridVspacing taking precedence over
        // spacing.
        if (config == null) {
            verticalSpacing = 0;
        } else if (config.containsKey("gridVspacing")) {
            try {
                verticalSpacing = SizeUtils.dp2px(config.getIntValue("gridVspacing") / 2 / 2);
            } catch (Exception ex) {
                verticalSpacing = 0;
            }
        } else if (config.containsKey("spacing")) {
            try {
                verticalSpacing = SizeUtils.dp2px(config.getIntValue("spacing") / 2 / 2);
            } catch (Exception ex) {
                verticalSpacing = 0;
            }
        } else {
            verticalSpacing = 0;
        }
        // A null config throws here and the exception is swallowed, leaving rowNum at 0. The check
        // below turns 0 into the default of 2, and an explicit 0 also becomes 2.
        try{
            rowNum=config.getIntValue("grid_rowNum");

        }
        catch (Exception ex){

        }
        if(rowNum==0){
            rowNum=2;
        }
    }

    int rowNum;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Without an adapter, outRect keeps the offsets set by the base call.
        if(parent.getAdapter()==null){
            return;
        }
        int position=parent.getChildAdapterPosition(view);
        int spanIndex= ((GridLayoutManager.LayoutParams)view.getLayoutParams()).getSpanIndex();
        int colNum=(int)  Math.ceil(parent.getAdapter().getItemCount()/rowNum);
        // Every item gets horizontalSpacing left and right and verticalSpacing top and bottom, so
        // neighbours are separated by twice each value.
        outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing);
    }
}
