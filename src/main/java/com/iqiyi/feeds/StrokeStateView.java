/*
 * Plain View whose background is a 1dp rectangular outline that changes color with its selected
 * and enabled state, built from theme colors in the constructor. It draws nothing else, so it acts
 * as a bordered frame whose color callers drive through setSelected and setEnabled.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

/**
 *      带状态的View
 */
public class StrokeStateView extends View {

    public StrokeStateView(Context context) {
        this(context, null);
    }

    public StrokeStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground();
    }

    /**
     * Three 1dp rectangle outlines, one per state, with colors from the theme.
     */
    private void initBackground() {
        // Colors here come from ThemeManager's getTheme, while the sibling widgets call getColors.
        ThemeColors colors = ThemeManager.getInstance().getTheme();
        GradientDrawable enabledDrawable = new GradientDrawable();
        enabledDrawable.setShape(GradientDrawable.RECTANGLE);
        // Only a stroke is set and no fill color, so the interior shows whatever lies behind the
        // view.
        enabledDrawable.setStroke(PassportSdkUtils.dp2px(1.0F), PassportSdkUtils.parseColor(colors.strokeColor));

        GradientDrawable disabledDrawable = new GradientDrawable();
        disabledDrawable.setShape(GradientDrawable.RECTANGLE);
        disabledDrawable.setStroke(PassportSdkUtils.dp2px(1.0F), PassportSdkUtils.parseColor(colors.strokeDisabledColor));

        GradientDrawable selectedDrawable  = new GradientDrawable();
        selectedDrawable.setShape(GradientDrawable.RECTANGLE);
        selectedDrawable.setStroke(PassportSdkUtils.dp2px(1.0F), PassportSdkUtils.parseColor(colors.strokeSelectedColor));

        StateListDrawable layerBackground = new StateListDrawable();
        // Selected is listed first, so a selected view shows strokeSelectedColor even while
        // enabled; this row does not test enabled, so a selected, disabled view matches it too.
        layerBackground.addState(new int[] {android.R.attr.state_selected}, selectedDrawable);
        layerBackground.addState(new int[] {android.R.attr.state_enabled}, enabledDrawable);
        layerBackground.addState(new int[] {-android.R.attr.state_enabled}, disabledDrawable);
        // The empty state set is the catch-all, using the enabled outline if no earlier row
        // matches.
        layerBackground.addState(new int[]{}, enabledDrawable);

        // setBackground exists from API 16; older releases need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(layerBackground);
        } else {
            setBackgroundDrawable(layerBackground);
        }
    }

}
