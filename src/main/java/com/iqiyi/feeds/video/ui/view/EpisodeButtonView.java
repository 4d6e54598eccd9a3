/*
 * Shows an episode button whose text, colours, size and outline come from a server-supplied
 * EpisodeButton.Button, falling back to values set by applyNormalStyle or applyWhiteStyle.
 * bindButton applies the data and stores it for EpisodeButtonClickListener, and resetToDefault
 * restores the fallbacks. Once enabled, the blink animation is started on attach or when the view
 * is made visible, and stopped on detach or when the view is hidden.
 */
package com.iqiyi.feeds.video.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.iqiyi.comment.R;
import com.iqiyi.feeds.SystemScreenUtils;
import com.iqiyi.libraries.utils.ViewUtil;

import venus.episode.EpisodeButton;

public class EpisodeButtonView extends AppCompatTextView {
    private static final int FLAG_ENABLED = 0x01;

    /**
     * This is scaled to pixels in buildBackground and is far larger than half of any usual button
     * height, so the ends draw fully rounded.
     */
    private static final int CORNER_RADIUS = 999;
    ExtraClickListener extraClickListener;

    /**
     * The colour fallbacks stay 0, which is fully transparent, and defaultBackground stays null
     * until one of the style methods is called.
     */
    private int textColor;
    private int textSize;
    private String defaultText;
    private int strokeColor;
    private int strokeWidth;
    private int fillColor;
    private Animation blinkAnimation;
    private Drawable defaultBackground;

    EpisodeButton.Button button;
    /**
     * False until enableBlink; before that, startBlink and stopBlink do nothing.
     */
    private boolean animationEnabled;

    public EpisodeButtonView(Context context) {
        super(context);
        init(context);
    }

    public EpisodeButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        blinkAnimation = AnimationUtils.loadAnimation(context, R.anim.episode_btn_blink);
        // Captured once: the text from XML if there is any, otherwise the string resource.
        defaultText = length() > 0 ? getText().toString() : getResources().getString(R.string.episode_default_btn);
        // Read as dip in bindButton, but resetToDefault passes it without a unit, which TextView
        // treats as sp.
        textSize = 14;
        strokeWidth = SystemScreenUtils.scaleDp(1);
        setOnClickListener(new EpisodeButtonClickListener(this));
    }

    private Drawable buildBackground(EpisodeButton.Button button) {
        GradientDrawable background = new GradientDrawable();
        int stroke = strokeColor;
        int strokeW = strokeWidth;
        // A null or malformed lineColor keeps the style's strokeColor, and the finally block
        // applies whichever value remains; for example, "#FF0000" gives a red outline.
        try {
            stroke = Color.parseColor(button.lineColor);
        } catch (IllegalArgumentException | NullPointerException e) {
            // ignored
        } finally {
            background.setStroke(strokeW, stroke);
        }
        int fill = fillColor;
        try {
            fill = Color.parseColor(button.buttonColor);
        } catch (IllegalArgumentException | NullPointerException e) {
            // ignored
        } finally {
            background.setColor(fill);
        }
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(SystemScreenUtils.scaleDp(CORNER_RADIUS));
        return background;
    }

    private void startBlink() {
        // Starts only when no animation is set, so a running blink is not restarted.
        if (animationEnabled && getAnimation() == null) {
            startAnimation(blinkAnimation);
        }
    }

    private void stopBlink() {
        if (animationEnabled && getAnimation() != null) {
            clearAnimation();
        }
    }

    /**
     * Starts at once if no animation is set, even when the view is hidden or detached.
     */
    public void enableBlink() {
        animationEnabled = true;
        if (getAnimation() == null) {
            startAnimation(blinkAnimation);
        }
    }

    public void bindButton(EpisodeButton.Button b) {
        if (b == null || !b.showButton) {
            ViewUtil.setVisibility(this, GONE);
            return;
        }

        ViewUtil.setVisibility(this, VISIBLE);
        button = b;

        // Empty or null server text falls back to defaultText.
        setText(TextUtils.isEmpty(b.text) ? defaultText : b.text);

        int color = textColor;
        try {
            color = Color.parseColor(b.textColor);
        } catch (IllegalArgumentException | NullPointerException e) {
            // ignored
        } finally {
            setTextColor(color);
        }

        int size = textSize;
        try {
            // NumberFormatException is an IllegalArgumentException, so a null or non-integer font
            // such as "14.5" keeps textSize, while "16" gives 16dip.
            size = Integer.parseInt(b.font);
        } catch (IllegalArgumentException e) {
            // ignored
        } finally {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        setBackground(buildBackground(b));
    }

    public void resetToDefault() {
        setText(defaultText);
        setTextColor(textColor);
        setTextSize(textSize);
        setBackground(defaultBackground);
        button = null;
    }

    /**
     * Call a style method before bindButton or resetToDefault, since both read these fallbacks; in
     * this style the outline matches the text colour and the fill is transparent.
     */
    public void applyNormalStyle() {
        defaultBackground = getResources().getDrawable(R.drawable.episode_btn_normal_bgd);
        textColor = getResources().getColor(R.color.episode_status_bar_color);
        strokeColor = textColor;
        fillColor = 0;
    }

    public void applyWhiteStyle() {
        defaultBackground = getResources().getDrawable(R.drawable.episode_btn_white_bgd);
        textColor = getResources().getColor(R.color.white);
        // An outline colour of 0 is transparent, so only the fill shows.
        strokeColor = 0;
        fillColor = getResources().getColor(R.color.qiyi_red);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The blink resumes on attach only if the view is visible.
        if (getVisibility() == VISIBLE) {
            startBlink();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopBlink();
    }

    public void setExtraOnClickListener(ExtraClickListener listener) {
        this.extraClickListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Starts or stops the blink before the visibility change reaches the superclass.
        if (visibility == VISIBLE) {
            startBlink();
        } else {
            stopBlink();
        }
        super.setVisibility(visibility);
    }

    /**
     * onJumpFailed runs before onClicked when a tap starts no jump.
     */
    public interface ExtraClickListener {
        void onJumpFailed();
        void onClicked();
    }
}
