package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Header layout extends from <code>HeaderLayout</code>.
 * <p>
 * To fit the dynamic skin style.
 * <p>
 * Skin resource keys:
 * <p>
 *
 * @see #BACKGROUND_KEY
 * @see #BACKGROUND_COLOR_KEY
 * @see #CIRCLE_COLOR_KEY
 */
public class SkinHeaderLayout extends HeaderLayout {
    public static final String BACKGROUND_KEY = "refresh_background";
    public static final String BACKGROUND_COLOR_KEY = "refresh_background_color";
    public static final String CIRCLE_COLOR_KEY = "refresh_circle_color";
    /**
     * These drawables, flags and sizes are static, so they are shared by every instance. One
     * change affects all headers.
     */
    protected static Drawable skinBackground;
    protected static Drawable defaultBackground;
    // flag - has the skinBackground been drawn even once
    private static boolean skinDrawn;
    /**
     * Set by whichever instance draws first after a drawable changes. That instance's measured
     * width then applies to all.
     */
    private static int backgroundWidth;
    private static int backgroundHeight;
    // flag - has the localBackground been drawn even once
    private static boolean localDrawn;
    protected Drawable localBackground;
    protected int localBackgroundColor = -1;
    private boolean drawBackground = true;

    public SkinHeaderLayout(Context context) {
        super(context);
    }

    public SkinHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Draw background skin bottom up to the offset.
     */
    private void drawSkin(Canvas canvas, int offset) {
        // if skinBackground is null, fall back to the default background
        if (skinBackground == null) {
            skinBackground = defaultBackground;
        }

        // Turning drawBackground off hides only the default background. A site skin is still
        // drawn.
        if (drawBackground || skinBackground != defaultBackground) {
            if (localBackground != null) {
                // update background rect if necessary
                if (!localDrawn) {
                    updateBackgroundSize(localBackground);
                    localDrawn = true;
                    skinDrawn = false;
                }
                // The drawable's bottom sits at the offset, so the image is revealed from its
                // bottom as the pull grows.
                localBackground.setBounds(getLeft(), offset - backgroundHeight, getLeft() + backgroundWidth, offset);
                localBackground.draw(canvas);
            } else {
                // update background rect if necessary
                if (!skinDrawn) {
                    updateBackgroundSize(skinBackground);
                    skinDrawn = true;
                    localDrawn = false;
                }
                skinBackground.setBounds(getLeft(), offset - backgroundHeight, getLeft() + backgroundWidth, offset);
                skinBackground.draw(canvas);
            }
        }
    }

    private void updateBackgroundSize(Drawable background) {
        if (background == null) {
            return;
        }
        backgroundWidth = getMeasuredWidth();

        // A zero width (not yet measured) keeps the previous height. Example: width 1080 and an
        // intrinsic size of 540×200 give a ratio of 2 and a height of 400.
        if (backgroundWidth > 0) {
            float ratio = (float) backgroundWidth / background.getIntrinsicWidth();
            backgroundHeight = (int) (background.getIntrinsicHeight() * ratio);
        }
    }

    private void drawLocalColor(Canvas canvas, int offset) {
        // The color is drawn only when no site skin is set. -1 also means "unset", so that exact
        // color value is never drawn.
        if (skinBackground == defaultBackground && localBackgroundColor != -1) {
            ColorDrawable colorDrawable = new ColorDrawable(localBackgroundColor);
            colorDrawable.setBounds(0, 0, canvas.getWidth(), offset);
            colorDrawable.draw(canvas);
        }
    }

    /**
     * update background and force background update(draw and resize)
     */
    public static void setSkinBg(Drawable drawable) {
        // if drawable is null, use the default background
        if (drawable == null) {
            // With null, the default drawable becomes the skin.
            drawable = defaultBackground;
            skinBackground = drawable;
        } else if (!drawable.equals(skinBackground)) {
            skinBackground = drawable;
        }
        // flag skinDrawn - let skinBackground being drawn after setting a new one
        skinDrawn = false;
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);

        // To draw the background.
        setWillNotDraw(false);

        // Loaded once and shared by all instances.
        if (defaultBackground == null) {
            defaultBackground = context.getResources().getDrawable(org.velreren.widget.R.drawable.default_refresh_bg);
        }
    }

    public void setDrawBackground(boolean draw) {
        this.drawBackground = draw;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indicator != null && indicator.getCurrentOffset() > 0) {
            canvas.save();

            int offset = indicator.getCurrentOffset();
            if (offset < 0) {
                offset = 0;
            }

            // Nothing is drawn beyond the pulled area.
            canvas.clipRect(0, 0, canvas.getWidth(), offset);

            // draw local background color
            drawLocalColor(canvas, offset);
            // draw local background or site background
            drawSkin(canvas, offset);

            canvas.restore();
        }

        // Children draw after onDraw anyway, so they stay above the background.
        super.onDraw(canvas);
    }

    public void setLocalBackgroundColor(int color) {
        this.localBackgroundColor = color;
    }

    public void setLocalSiteDrawable(Drawable background) {
        localBackground = background;
        // The local drawable is re-measured on the next draw. The flag is static, so this applies
        // to every instance.
        localDrawn = false;
    }
}
