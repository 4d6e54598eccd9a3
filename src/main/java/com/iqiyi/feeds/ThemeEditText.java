/*
 * Edit field that takes its text colour from the theme's level-1 text colour and its hint colour
 * from level 3. It reads the current ThemeManager theme once, in whichever constructor runs.
 */
package com.iqiyi.feeds;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

public class ThemeEditText extends EditText {

    public ThemeEditText(Context context) {
        super(context);
        applyThemeColors();
    }

    public ThemeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyThemeColors();
    }

    public ThemeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyThemeColors();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ThemeEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyThemeColors();
    }

    /**
     * Runs after the superclass constructor has applied XML attributes, so these colours override
     * any textColor or textColorHint set there.
     */
    private void applyThemeColors() {
        ThemeColors colors = ThemeManager.getInstance().getTheme();
        setTextColor(StringUtils.parseColor(colors.textColorLevel1));
        setHintTextColor(StringUtils.parseColor(colors.textColorLevel3));
    }
}
