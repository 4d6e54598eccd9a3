/*
 * Text view whose colour is fixed at construction by the textcolor_level attribute, from 1 to 6.
 * Each level prefers a customised colour from the data module. When that customised string is
 * empty, it falls back to the same level of the current ThemeManager theme. Unlike the ThemeAware
 * views, it ignores its existing colour and is not changed by later ThemeHelper passes.
 */
package com.iqiyi.feeds;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ThemeLevelTextView extends TextView {

    /**
     * Constructors chain down with null attributes and defStyleAttr 0, so each one reaches
     * initAttributes exactly once.
     */
    public ThemeLevelTextView(Context context) {
        this(context, null);
    }

    public ThemeLevelTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeLevelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ThemeLevelTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, org.velreren.android.video.ui.account.R.styleable.PsdkLevelTextView, defStyleAttr, defStyleRes);
        int defaultLevel = 1;
        // A missing attribute gives level 1. The value is copied out before recycle returns the
        // TypedArray to the pool.
        int level = typedArray.getInt(org.velreren.android.video.ui.account.R.styleable.PsdkLevelTextView_textcolor_level, defaultLevel);
        typedArray.recycle();
        applyLevel(level);
    }

    private void applyLevel(int level) {
        // Example: a level of 0 or 7 matches no case and falls through to default, giving the
        // level-1 colour.
        switch (level) {
            case 2:
                applyLevel2Color();
                break;
            case 3:
                applyLevel3Color();
                break;
            case 4:
                applyLevel4Color();
                break;
            case 5:
                applyLevel5Color();
                break;
            case 6:
                applyLevel6Color();
                break;
            case 1:
                // this also serves as the fallback in case an invalid level is specified
            default:
                applyLevel1Color();
                break;
        }

    }

    private void applyLevel1Color() {
        String level1Default = ThemeManager.getInstance().getTheme().textColorLevel1;
        // TextUtils.isEmpty treats null and "" alike, so either one selects the theme default. The
        // customised getter is read a second time for the value itself.
        String level1 = TextUtils.isEmpty(PassportFacade.getDataModule().getTextColorLevel1()) ? level1Default : PassportFacade.getDataModule().getTextColorLevel1();
        setTextColor(StringUtils.parseColor(level1));
    }

    private void applyLevel2Color() {
        String level2Default = ThemeManager.getInstance().getTheme().textColorLevel2;
        String level2 = TextUtils.isEmpty(PassportFacade.getDataModule().getTextColorLevel2()) ? level2Default : PassportFacade.getDataModule().getTextColorLevel2();
        setTextColor(StringUtils.parseColor(level2));
    }

    private void applyLevel3Color() {
        String level3Default = ThemeManager.getInstance().getTheme().textColorLevel3;
        String level3 = TextUtils.isEmpty(PassportFacade.getDataModule().getTextColorLevel3()) ? level3Default : PassportFacade.getDataModule().getTextColorLevel3();
        setTextColor(StringUtils.parseColor(level3));
    }

    private void applyLevel4Color() {
        String level4Default = ThemeManager.getInstance().getTheme().textColorLevel4;
        // Example: with level 4 set in XML and an empty customised level-4 string, the theme's
        // textColorLevel4 is used.
        String level4 = TextUtils.isEmpty(PassportFacade.getDataModule().getTextColorLevel4()) ? level4Default : PassportFacade.getDataModule().getTextColorLevel4();
        setTextColor(StringUtils.parseColor(level4));
    }

    private void applyLevel5Color() {
        String level5Default = ThemeManager.getInstance().getTheme().textColorLevel5;
        String level5 = TextUtils.isEmpty(PassportFacade.getDataModule().getTextColorLevel5()) ? level5Default : PassportFacade.getDataModule().getTextColorLevel5();
        setTextColor(StringUtils.parseColor(level5));
    }

    private void applyLevel6Color() {
        String level6Default = ThemeManager.getInstance().getTheme().textColorLevel6;
        String level6 = TextUtils.isEmpty(PassportFacade.getDataModule().getTextColorLevel6()) ? level6Default : PassportFacade.getDataModule().getTextColorLevel6();
        setTextColor(StringUtils.parseColor(level6));
    }
}
