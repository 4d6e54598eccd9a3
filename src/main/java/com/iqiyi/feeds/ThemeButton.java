/*
 * Rounded button whose background and text colours come from the current ThemeManager theme,
 * chosen once at construction by the button_type attribute. A value of 0, or any unknown value,
 * gives a filled style; 1 gives an outlined style with a stroke. Each style builds a
 * StateListDrawable for the pressed, enabled and disabled backgrounds and a matching
 * ColorStateList for the text. The theme is never read again, so a theme change only affects
 * buttons created afterwards.
 */
package com.iqiyi.feeds;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class ThemeButton extends TextView {

    /**
     * Constructors chain down, passing null attributes and then defStyleAttr 0, so every path ends
     * in initAttributes.
     */
    public ThemeButton(Context context) {
        this(context, null);
    }

    public ThemeButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument super constructor exists only from API 21; TargetApi marks that for lint.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ThemeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Values must be read before recycle, which hands the TypedArray back to the framework
        // pool.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, org.velreren.android.video.ui.account.R.styleable.PsdkButton, defStyleAttr, defStyleRes);
        int defaultStyle = 0;
        int buttonType = typedArray.getInt(org.velreren.android.video.ui.account.R.styleable.PsdkButton_button_type, defaultStyle);
        typedArray.recycle();
        applyStyle(buttonType);
    }

    /**
     * Example: button_type 1 picks the outlined style; 0, 2 or a missing attribute picks the
     * filled one.
     */
    private void applyStyle(int buttonType) {
        switch (buttonType) {
            case 1:
                applyOutlinedStyle();
                break;
            case 0:
            default:
                applyFilledStyle();
                break;
        }
    }

    private void applyFilledStyle() {
        ThemeColors colors = ThemeManager.getInstance().getTheme();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(colors.buttonNormalBgColor));
        // dip2px converts 25 density-independent pixels to pixels, so corners scale with screen
        // density. All three shapes share this radius, so the outline keeps its shape when the
        // state changes.
        drawable.setCornerRadius(StringUtils.dip2px(25));
        GradientDrawable disabledDrawable = new GradientDrawable();
        disabledDrawable.setColor(Color.parseColor(colors.buttonDisabledBgColor));
        disabledDrawable.setCornerRadius(StringUtils.dip2px(25));
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(Color.parseColor(colors.buttonPressedBgColor));
        pressedDrawable.setCornerRadius(StringUtils.dip2px(25));
        // The pressed look draws the pressed shape on top of the normal shape instead of replacing
        // it.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable, pressedDrawable});

        // StateListDrawable uses the first entry whose states all match, so pressed must come
        // before enabled. Otherwise an enabled, pressed button would match the enabled entry and
        // never show the pressed layer. The empty set at the end catches everything else.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, drawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        stateListDrawable.addState(new int[]{}, drawable);

        // setBackground exists only from API 16; older releases use the earlier
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(stateListDrawable);
        } else {
            setBackgroundDrawable(stateListDrawable);
        }

        int normalTextColor = Color.parseColor(colors.buttonNormalTextColor);
        int disabledTextColor = Color.parseColor(colors.buttonDisabledTextColor);
        int selectedTextColor = Color.parseColor(colors.buttonPressedTextColor);
        int enabledTextColor = normalTextColor;

        // ColorStateList also takes the first matching row, and colors1 must line up index by
        // index with states. Trace: enabled and not pressed matches row 0, the normal colour.
        // Enabled and pressed skips rows 0 and 1 and matches row 2, the pressed colour. Disabled
        // matches row 1 whether pressed or not.
        int colorCount = 4;
        int[] colors1 = new int[colorCount];
        colors1[0] = enabledTextColor;
        colors1[1] = disabledTextColor;
        colors1[2] = selectedTextColor;
        colors1[3] = normalTextColor;

        int stateCount = 4;
        int[][] states = new int[stateCount][];
        states[0] = new int[]{android.R.attr.state_enabled, -android.R.attr.state_pressed};
        states[1] = new int[]{-android.R.attr.state_enabled};
        states[2] = new int[]{android.R.attr.state_pressed};
        states[3] = new int[]{}; // default state

        ColorStateList myList = new ColorStateList(states, colors1);
        setTextColor(myList);
    }

    private void applyOutlinedStyle() {
        // The stroke is 1dp converted to pixels. The pressed shape has no stroke of its own and is
        // layered over the stroked normal shape.
        int strokeWidth = StringUtils.dip2px(1);
        ThemeColors colors = ThemeManager.getInstance().getTheme();

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(colors.outlinedButtonNormalBgColor));
        drawable.setCornerRadius(StringUtils.dip2px(25));
        drawable.setStroke(strokeWidth, Color.parseColor(colors.outlinedButtonNormalStrokeColor));
        GradientDrawable disabledDrawable = new GradientDrawable();
        disabledDrawable.setColor(Color.parseColor(colors.outlinedButtonDisabledBgColor));
        disabledDrawable.setCornerRadius(StringUtils.dip2px(25));
        disabledDrawable.setStroke(strokeWidth, Color.parseColor(colors.outlinedButtonDisabledStrokeColor));
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(Color.parseColor(colors.outlinedButtonPressedBgColor));
        pressedDrawable.setCornerRadius(StringUtils.dip2px(25));
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable, pressedDrawable});

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, drawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        stateListDrawable.addState(new int[]{}, drawable);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(stateListDrawable);
        } else {
            setBackgroundDrawable(stateListDrawable);
        }

        int normalTextColor = Color.parseColor(colors.outlinedButtonNormalTextColor);
        int enabledTextColor = normalTextColor;

        // Outlined text has no pressed colour: the enabled and default rows both use the normal
        // colour, and only the disabled row differs.
        int colorCount = 3;
        int[] colors1 = new int[colorCount];
        colors1[0] = enabledTextColor;
        colors1[1] = Color.parseColor(colors.outlinedButtonDisabledTextColor);
        colors1[2] = enabledTextColor; // default

        int stateCount = 3;
        int[][] states = new int[stateCount][];
        states[0] = new int[]{android.R.attr.state_enabled};
        states[1] = new int[]{-android.R.attr.state_enabled};
        states[2] = new int[]{}; // default state

        ColorStateList myList = new ColorStateList(states, colors1);
        setTextColor(myList);
    }
}
