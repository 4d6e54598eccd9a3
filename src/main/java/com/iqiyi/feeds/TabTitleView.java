/*
 * A centred single-line text tab that switches between a normal and a selected colour, and turns
 * bold on selection when asked to.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;

/**
 * Text tab title: normal colour when deselected, selected colour (and bold when asked) when
 * selected.
 */
public class TabTitleView extends android.support.v7.widget.AppCompatTextView implements PagerTitle {
    protected int normalColor;
    protected int selectedColor;
    protected boolean selectBold;

    public TabTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        // Unlike setNormalColor it is not applied now; it shows at the next onSelected, and until
        // set it is 0, a fully transparent colour.
        this.selectedColor = selectedColor;
    }

    public void setSelectBold(boolean selectBold) {
        this.selectBold = selectBold;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        if (selectBold) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        // Always resets to the default typeface, replacing any typeface set elsewhere.
        setTypeface(Typeface.DEFAULT);
    }
}
