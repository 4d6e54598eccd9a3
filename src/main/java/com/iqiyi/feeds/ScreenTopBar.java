/*
 * Custom RelativeLayout title bar that builds its six children in code: a back button, left text,
 * a centered title, right text, a right image and a bottom divider. init creates and positions
 * them, then reads the PsdkScreenTopBar styled attributes to set texts, drawables, colors and
 * visibility. Colors come from ThemeManager's ThemeColors, and a custom top bar color from
 * PassportFacade can replace the background. Callers reach the children through the getters to
 * change them after construction.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

/**
 * <pre>
 *      整个顶部标题的封装
 * </pre>
 */
public class ScreenTopBar extends RelativeLayout {

    /**
     * Back button; it is a TextView whose image is its state-list background, not a compound
     * drawable.
     */
    private TextView leftBackImgView;
    private TextView leftTextTv;
    private TextView centerTv;
    private TextView rightTv;
    private ImageView rightImageView;
    /**
     * Thin divider along the bottom edge, hidden unless has_bottom_line is true.
     */
    private View bottomLine;

    public ScreenTopBar(Context context) {
        this(context, null);
    }

    public ScreenTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor path ends in init; this form passes defStyleRes 0, so styles come only
     * from attrs and defStyleAttr.
     */
    public ScreenTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * Requires API 21 because the four-argument RelativeLayout constructor exists only from
     * Lollipop.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ScreenTopBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Order matters: children are added first, and the attribute block later overrides defaults
     * set here, such as the back drawable and the title color.
     */
    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        leftBackImgView = new TextView(context);
        RelativeLayout.LayoutParams leftBackImageLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftBackImageLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // A 3dp left margin keeps the back icon near the edge; dp2px converts it to pixels for the
        // current density.
        leftBackImageLp.setMargins(PassportSdkUtils.dp2px(3.0F), 0, 0, 0);
        //创建一个StateListDrawable
        Bitmap pressedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.psdk_phone_title_bar_back_pressed);
        Bitmap normalBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.psdk_phone_title_bar_back_normal);
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first matching state, so pressed must come before enabled or
        // a pressed, enabled button would show the normal image.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new BitmapDrawable(getResources(), pressedBitmap));
        drawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(getResources(), normalBitmap));
        // setBackground exists from API 16; older releases need setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            leftBackImgView.setBackground(drawable);
        } else {
            leftBackImgView.setBackgroundDrawable(drawable);
        }
        addView(leftBackImgView, leftBackImageLp);

        //中间的标题
        centerTv = new TextView(context);
        centerTv.setGravity(Gravity.CENTER);
        centerTv.setSingleLine();
        centerTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        // The same colors object is reused below for the buttons, divider and background.
        ThemeColors colors = ThemeManager.getInstance().getColors();
        centerTv.setTextColor(PassportSdkUtils.parseColor(colors.topBarTitleColor));
        LayoutParams centerTvLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerTvLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // Centered in the parent rather than between siblings, so the title stays in the middle
        // whichever side views are visible.
        centerTvLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(centerTv, centerTvLp);

        //右边的TextView
        rightTv = new TextView(context);
        rightTv.setGravity(Gravity.CENTER);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        LayoutParams rightTvLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right text pins to the right edge with a 16dp inset; rightImageView uses the same
        // alignment with 3dp, so both occupy that spot when both are shown.
        rightTvLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightTvLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rightTvLp.setMargins(0, 0, PassportSdkUtils.dp2px(16.0F), 0);

        // These use Color.parseColor directly, which throws IllegalArgumentException on an
        // unrecognized color string, unlike the title, which goes through
        // PassportSdkUtils.parseColor.
        int enabledColor = Color.parseColor(colors.topBarButtonColor);
        int disabledColor = Color.parseColor(colors.topBarButtonDisabledColor);
        int pressedColor = Color.parseColor(colors.topBarButtonPressedColor);

        // ColorStateList takes the first matching row: a pressed, enabled view gets pressedColor,
        // while a disabled view skips rows 0 and 1 and gets disabledColor; the empty last row
        // matches anything.
        int[] colorArray = new int[]{pressedColor, enabledColor, disabledColor, enabledColor};
        int[][] stateArray = new int[4][];
        stateArray[0] = new int[]{android.R.attr.state_pressed};
        stateArray[1] = new int[]{android.R.attr.state_enabled};
        // A negative attribute id means the state must be absent, so this row matches disabled
        // views.
        stateArray[2] = new int[]{-android.R.attr.state_enabled};
        stateArray[3] = new int[]{};

        ColorStateList colorList = new ColorStateList(stateArray, colorArray);
        rightTv.setTextColor(colorList);
        addView(rightTv, rightTvLp);

        //左边TextView
        leftTextTv = new TextView(context);
        LayoutParams leftTvLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftTvLp.addRule(RelativeLayout.CENTER_VERTICAL);
        leftTvLp.setMargins(PassportSdkUtils.dp2px(16.0F), 0, 0, 0);
        // The left text shares this color list, so it highlights and dims like the right text.
        leftTextTv.setTextColor(colorList);
        leftTextTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
        addView(leftTextTv, leftTvLp);

        //右边ImageView
        rightImageView = new ImageView(context);
        rightImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // right_drawable later sets this view's background, not its image, so this icon stays
        // unless a caller replaces it.
        rightImageView.setImageResource(R.drawable.psdk_account_question);
        LayoutParams rightImgLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightImgLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightImgLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rightImgLp.setMargins(0, 0, PassportSdkUtils.dp2px(3.0F), 0);
        addView(rightImageView, rightImgLp);

        //底部线条
        bottomLine = new View(context);
        // The height is 0.5dp converted to pixels, which gives the divider its thickness.
        ViewGroup.LayoutParams lineLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PassportSdkUtils.dp2px(0.5f));
        ((LayoutParams) lineLp).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineLp);

        //获取样式属性(根据style和attr)
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PsdkScreenTopBar, defStyleAttr, defStyleRes);
        // A show_type of 0 selects the primary theme colors; any other value selects the secondary
        // background and title colors.
        int type = ta.getInt(R.styleable.PsdkScreenTopBar_show_type, 0);
        boolean isLeftTvShow = ta.getBoolean(R.styleable.PsdkScreenTopBar_left_text_visibile, false);
        boolean isLeftBackImgViewShow = ta.getBoolean(R.styleable.PsdkScreenTopBar_left_back_img_visibile, true);
        boolean isCenterTvShow = ta.getBoolean(R.styleable.PsdkScreenTopBar_center_tv_visible, true);
        boolean isRightTvShow = ta.getBoolean(R.styleable.PsdkScreenTopBar_right_tv_visible, false);
        boolean isRightImgViewShow = ta.getBoolean(R.styleable.PsdkScreenTopBar_right_iv_visible, false);
        boolean isHasBottomLine = ta.getBoolean(R.styleable.PsdkScreenTopBar_has_bottom_line, false);

        String leftBackText = ta.getString(R.styleable.PsdkScreenTopBar_left_text);
        String centerText = ta.getString(R.styleable.PsdkScreenTopBar_center_text);
        String rightText = ta.getString(R.styleable.PsdkScreenTopBar_right_text);

        // getDrawable returns null when the attribute is unset, and that case is checked before
        // applying it.
        Drawable leftDrawable = ta.getDrawable(R.styleable.PsdkScreenTopBar_left_drawable);
        Drawable rightDrawable = ta.getDrawable(R.styleable.PsdkScreenTopBar_right_drawable);
        // The divider color falls back to the theme when XML sets none.
        int bottomLineColor = ta.getColor(R.styleable.PsdkScreenTopBar_bottom_line_color, PassportSdkUtils.parseColor(colors.topBarLineColor));
        // recycle must follow all reads, because the TypedArray cannot be used afterwards.
        ta.recycle();

        String bgColor = type == 0 ? colors.topBarBgColor : colors.topBarBgColorSecondary;
        // A non-empty custom color replaces the theme color; for example, type 1 with an empty
        // custom color uses topBarBgColorSecondary.
        String backendBgColor = PassportFacade.getInstance().getCustomTopBarBgColor();
        backendBgColor = PassportSdkUtils.isEmpty(backendBgColor) ? bgColor : backendBgColor;
        setBackgroundColor(PassportSdkUtils.parseColor(backendBgColor));

        if (type != 0) {
            centerTv.setTextColor(PassportSdkUtils.parseColor(colors.topBarTitleColorSecondary));
        }
        centerTv.setText(centerText);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (null != leftDrawable) {
                // A left_drawable replaces the back image built above, including its pressed
                // variant.
                leftBackImgView.setBackground(leftDrawable);
            }
            if (null != rightDrawable) {
                rightImageView.setBackground(rightDrawable);
            }
        } else {
            if (null != leftDrawable) {
                leftBackImgView.setBackgroundDrawable(leftDrawable);
            }
            if (null != rightDrawable) {
                rightImageView.setBackgroundDrawable(rightDrawable);
            }
        }

        bottomLine.setBackgroundColor(bottomLineColor);
        // Unset text attributes come back as null, and setText(null) shows empty text.
        leftTextTv.setText(leftBackText);
        rightTv.setText(rightText);

        //是否可见
        leftTextTv.setVisibility(isLeftTvShow ? VISIBLE : GONE);
        leftBackImgView.setVisibility(isLeftBackImgViewShow ? VISIBLE : GONE);
        centerTv.setVisibility(isCenterTvShow ? VISIBLE : GONE);
        rightTv.setVisibility(isRightTvShow ? VISIBLE : GONE);
        rightImageView.setVisibility(isRightImgViewShow ? VISIBLE : GONE);
        bottomLine.setVisibility(isHasBottomLine ? VISIBLE : GONE);

        // The left text and the back button share the left slot, so showing the text hides the
        // back button even when left_back_img_visibile is true.
        if (isLeftTvShow) {
            leftTextTv.setVisibility(VISIBLE);
            leftTextTv.setEnabled(true);
            leftBackImgView.setVisibility(GONE);
        }
    }

    public TextView getCenterTv() {
        return centerTv;
    }

    /**
     * Returned as a TextView because the back button is a TextView with a drawable background.
     */
    public TextView getLeftBackImgView() {
        return leftBackImgView;
    }

    public TextView getLeftTextTv() {
        return leftTextTv;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public TextView getRightTv() {
        return rightTv;
    }
}
