/*
 * TextView whose text color follows its enabled state, using theme colors applied once in the
 * constructor, with a 15dp text size.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 *      带状态的TextView
 */
public class StateTextView extends TextView{

    public StateTextView(Context context) {
        this(context, null);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextColor();
    }

    /**
     * Row order decides the match: enabled views get stateTextColor, disabled ones get
     * stateTextDisabledColor, and the empty fallback row also uses the disabled color.
     */
    private void initTextColor() {
        ThemeColors colors = ThemeManager.getInstance().getColors();
        int enabledColor = PassportSdkUtils.parseColor(colors.stateTextColor);
        int disabledColor = PassportSdkUtils.parseColor(colors.stateTextDisabledColor);

        int[] colorArray = new int[]{enabledColor, disabledColor, disabledColor};
        int[][] stateArray = new int[3][];
        stateArray[0] = new int[]{android.R.attr.state_enabled};
        stateArray[1] = new int[]{-android.R.attr.state_enabled};
        stateArray[2] = new int[]{};

        ColorStateList colorList = new ColorStateList(stateArray, colorArray);
        setTextColor(colorList);
        // This runs after super has applied the XML attributes, so it overrides any textColor or
        // textSize given there.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
    }

}
