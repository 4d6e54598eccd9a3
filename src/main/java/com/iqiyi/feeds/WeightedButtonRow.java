/*
 * Row view that inflates its own layout and fills the inner tab_buttons container with equally
 * weighted views.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.iqiyi.libraries.utils.SizeUtils;

import java.util.List;

public class WeightedButtonRow extends LinearLayout {

    private LinearLayout tabContainer;

    public WeightedButtonRow(Context context) {
        super(context);
        initView(context);
    }

    public WeightedButtonRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WeightedButtonRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cl_weight_button_row, this, true);
        tabContainer = findViewById(R.id.tab_buttons);
    }

    /**
     * Appends each non-null view with zero width, weight 1 and a height of 55dp converted to
     * pixels, so in a horizontal container four views each get a quarter of the width. A null or
     * empty list does nothing, null entries are skipped, and earlier views are kept, so repeated
     * calls add more.
     */
    public void addWeightedViews(List<View> views) {
        if(views == null || views.size() <= 0)
            return;
        for (int i = 0; i < views.size(); i++) {
            View b = views.get(i);
            if(b != null) {
                LinearLayout.LayoutParams params = new LayoutParams(0, SizeUtils.dp2px(55f));
                params.weight = 1;
                tabContainer.addView(b, params);
            }
        }
    }
}
