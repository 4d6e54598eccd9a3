/*
 * Base item decoration that keeps the JSON config and the horizontal and vertical spacing, which
 * subclasses fill in their constructors. The splitter subclasses override the getters.
 */
package com.iqiyi.feeds;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

public class  SpacingDecoration extends RecyclerView.ItemDecoration {
    int horizontalSpacing;
    int verticalSpacing;
    public JSONObject config;
    public SpacingDecoration(JSONObject config){
        this.config=config;
    }
    public int getHorizontalSpacing(){
        return horizontalSpacing;
    }
    public int getVerticalSpacing(){
        return verticalSpacing;
    }
}
