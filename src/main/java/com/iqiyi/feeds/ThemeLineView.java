/*
 * Line view that paints its background with one of four theme line colours, chosen once at
 * construction by the line_level attribute. The colour comes only from the current ThemeManager
 * theme, with no customised override from the data module, and is never revisited.
 */
package com.iqiyi.feeds;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ThemeLineView extends View {

    public ThemeLineView(Context context) {
        this(context, null);
    }

    /**
     * Constructors chain down with null attributes and defStyleAttr 0; the API 21 constructor
     * passes its own style resource through.
     */
    public ThemeLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ThemeLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, org.velreren.android.video.ui.account.R.styleable.PsdkLineView, defStyleAttr, defStyleRes);
        int defaultLevel = 3;
        // A missing attribute gives level 3, the same colour used for any unknown value. The value
        // is read before recycle returns the array to the pool.
        int newLevel = typedArray.getInt(org.velreren.android.video.ui.account.R.styleable.PsdkLineView_line_level, defaultLevel);
        typedArray.recycle();
        setLineBgOnLevel(newLevel);
    }

    private void setLineBgOnLevel(int level) {
        // Example: levels 1, 2 and 4 map directly, while 3, 0 or 5 all end in the level-3 colour.
        // The default branch needs no break because it is last.
        switch (level) {
            case 1:
                applyLevel1Color();
                break;
            case 2:
                applyLevel2Color();
                break;
            case 4:
                applyLevel4Color();
                break;
            case 3: // fall-through and also serves as the default for an invalid level
            default:
                applyLevel3Color();
        }
    }

    private void applyLevel1Color() {
        // setBackgroundColor replaces any background set in XML, because this runs after the
        // superclass constructor has applied attributes.
        setBackgroundColor(StringUtils.parseColor(ThemeManager.getInstance().getTheme().lineColorLevel1));
    }

    private void applyLevel2Color() {
        setBackgroundColor(StringUtils.parseColor(ThemeManager.getInstance().getTheme().lineColorLevel2));
    }

    private void applyLevel3Color() {
        setBackgroundColor(StringUtils.parseColor(ThemeManager.getInstance().getTheme().lineColorLevel3));
    }

    private void applyLevel4Color() {
        setBackgroundColor(StringUtils.parseColor(ThemeManager.getInstance().getTheme().lineColorLevel4));
    }
}
