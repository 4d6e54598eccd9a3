/*
 * Builds an empty-state panel entirely in code: a 180dp Lottie image, a centered message below it
 * and an initially hidden button below that, all wrapped in an inner RelativeLayout that is added
 * to this view. Every constructor runs init, which builds that layout, looks the three children
 * back up by id into fields, and then applies any XML attributes from the EmptyView styleable over
 * the coded defaults. Callers reach the children through the getters, pause or resume the
 * animation with playOrPause as the host moves between foreground and background, and move the
 * image down with setImageMarginTop.
 */
package com.iqiyi.feeds;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import org.velreren.widget.R;

public class EmptyView extends RelativeLayout {

    public EmptyView(Context context) {
        super(context);
        init(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    /**
     * Creates the child views directly instead of inflating XML; ids are set so init can find them
     * and so the BELOW rules can chain image, text and button vertically. Sizes are converted from
     * dp with the current display metrics and truncated to int, e.g. 180dp at density 2.0 gives
     * 360 px, and 7dp at density 2.75 gives 19.25, stored as 19.
     */
    private View createEmptyLayout(Context context) {
        if (ModuleDebugLog.isDebug()) {
            ModuleDebugLog.log("X2C", String.format("===> use X2C inflate layout : R.layout.empty_view_page"));
        }
        Resources resources = context.getResources();
        RelativeLayout rootView = new RelativeLayout(context);
        rootView.setId(R.id.empty_page_container);
        // Declared as View but built as SafeLottieView, which is what lets init cast the view
        // found by R.id.empty_image to LottieAnimationView.
        View imageView = new SafeLottieView(context);
        LayoutParams imgParams = new LayoutParams((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                180F, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                180F, resources.getDisplayMetrics()));
        imageView.setId(R.id.empty_image);
        imgParams.addRule(CENTER_HORIZONTAL, - 1);
        imgParams.bottomMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                7F, resources.getDisplayMetrics());
        imageView.setLayoutParams(imgParams);
        rootView.addView(imageView);
        TextView textView = new TextView(context);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setId(R.id.empty_text);
        textParams.addRule(BELOW, R.id.empty_image);
        textParams.addRule(CENTER_HORIZONTAL, - 1);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.empty_nothing);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
        textView.setLayoutParams(textParams);
        rootView.addView(textView);
        Button button = new Button(context);
        LayoutParams btnParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setId(R.id.empty_btn);
        btnParams.addRule(BELOW, R.id.empty_text);
        btnParams.addRule(CENTER_HORIZONTAL, - 1);
        btnParams.topMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20F, resources.getDisplayMetrics());
        button.setText(R.string.empty_login);
        button.setTextColor(Color.parseColor("#0FD651"));
        // Starts hidden; init shows it only when the showBtn attribute is present and true, so a
        // view created without attributes never shows it.
        button.setVisibility(View.GONE);
        button.setLayoutParams(btnParams);
        rootView.addView(button);
        return rootView;
    }

    /**
     * Children cached by init right after the layout is built; they are set once any constructor
     * returns.
     */
    private LottieAnimationView lottieView;
    private TextView textView;
    private Button button;

    private void init(Context context, AttributeSet attrs) {
        View rootView = createEmptyLayout(context);
        // The inner layout fills the width but wraps its height, so the children sit at the top of
        // this view unless a top margin pushes them down.
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        lottieView = (LottieAnimationView) findViewById(R.id.empty_image);
        // On every frame update, stops the animation once the image itself is no longer VISIBLE,
        // so a hidden image does not keep animating; only the image's own visibility is checked,
        // not that of its parents.
        lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (lottieView.getVisibility() != VISIBLE && lottieView.isAnimating()) {
                    lottieView.cancelAnimation();
                }
            }
        });
        textView = (TextView) findViewById(R.id.empty_text);
        button = (Button) findViewById(R.id.empty_btn);
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);
            if (ta.hasValue(R.styleable.EmptyView_imgSrc)) {
                Drawable d = ta.getDrawable(R.styleable.EmptyView_imgSrc);
                lottieView.setImageDrawable(d);
            }
            // Writes the XML top margin into the image's existing RelativeLayout params, the same
            // way setImageMarginTop does at runtime.
            if (ta.hasValue(R.styleable.EmptyView_imgMarginTop)) {
                int marginTop = ta.getDimensionPixelSize(R.styleable.EmptyView_imgMarginTop, 280);
                LayoutParams params = (LayoutParams) lottieView.getLayoutParams();
                if (null != params) {
                    params.topMargin = marginTop;
                    lottieView.setLayoutParams(params);
                }
            }
            // The asset folder, loop and auto-play settings are read only when a Lottie file name
            // is given, since they apply to the animation set through setAnimation.
            if (ta.hasValue(R.styleable.EmptyView_lottieFileName)) {
                String fileName = ta.getString(R.styleable.EmptyView_lottieFileName);
                lottieView.setAnimation(fileName);
                if (ta.hasValue(R.styleable.EmptyView_lottieImageAssetsFolder)) {
                    String assetsDir = ta.getString(R.styleable.EmptyView_lottieImageAssetsFolder);
                    lottieView.setImageAssetsFolder(assetsDir);
                }
                if (ta.hasValue(R.styleable.EmptyView_lottieLoop)) {
                    Boolean loop = ta.getBoolean(R.styleable.EmptyView_lottieLoop, true);
                    lottieView.loop(loop);
                }
                // Playback starts here only when autoPlay is true; otherwise the caller starts it
                // through the exposed Lottie view.
                if (ta.hasValue(R.styleable.EmptyView_lottieAutoPlay)) {
                    Boolean autoPlay = ta.getBoolean(R.styleable.EmptyView_lottieAutoPlay, false);
                    if (autoPlay) {
                        lottieView.playAnimation();
                    }
                }
            }
            if (ta.hasValue(R.styleable.EmptyView_text)) {
                CharSequence text = ta.getText(R.styleable.EmptyView_text);
                textView.setText(text);
            }
            if (ta.hasValue(R.styleable.EmptyView_textColor)) {
                int color = ta.getColor(R.styleable.EmptyView_textColor, Color.parseColor("#8b8b8b"));
                textView.setTextColor(color);
            }
            // A missing showBtn attribute counts as false, so the button is GONE in every case
            // except an explicit true.
            boolean showButton = ta.hasValue(R.styleable.EmptyView_showBtn) ? ta.getBoolean(R.styleable.EmptyView_showBtn, false) : false;
            button.setVisibility(showButton ? View.VISIBLE : View.GONE);
            if (ta.hasValue(R.styleable.EmptyView_btnBackground)) {
                Drawable bgDrawable = ta.getDrawable(R.styleable.EmptyView_btnBackground);
                // View.setBackground exists from API 16 (JELLY_BEAN); older devices use
                // setBackgroundDrawable instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button.setBackground(bgDrawable);
                } else {
                    button.setBackgroundDrawable(bgDrawable);
                }
            }
            if (ta.hasValue(R.styleable.EmptyView_btnText)) {
                CharSequence btnText = ta.getText(R.styleable.EmptyView_btnText);
                button.setText(btnText);
            }
            if (ta.hasValue(R.styleable.EmptyView_btnTextColor)) {
                int btnTextcolor = ta.getColor(R.styleable.EmptyView_btnTextColor, Color.parseColor("#0FD651"));
                button.setTextColor(btnTextcolor);
            }
            // 保证调用
            ta.recycle();
        }
    }

    /**
     * Throws IllegalStateException if the button has not been found yet; otherwise registers the
     * listener directly on the inner button.
     */
    private void setOnButtonClickListener(OnClickListener listener) {
        if (null == button) {
            throw new IllegalStateException("empty button is not initial");
        }
        button.setOnClickListener(listener);
    }

    /**
     * Resumes when the host comes to the foreground and nothing is playing, and pauses when it
     * goes to the background while playing; in the other two cases nothing changes. Any exception
     * is passed to ExceptionLogger and swallowed so the caller is not interrupted.
     */
    public void playOrPause(boolean isForeground) {
        try {
            if (lottieView == null) {
                return;
            }
            if (isForeground && lottieView.isAnimating() == false) {
                lottieView.resumeAnimation();
            } else if (!isForeground && lottieView.isAnimating()) {
                lottieView.pauseAnimation();
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public Button getButton() {
        return button;
    }

    /**
     * Returns the same object as getLottieView, typed as ImageView for callers that only set
     * drawables.
     */
    public ImageView getImageView() {
        return lottieView;
    }

    public LottieAnimationView getLottieView() {
        return lottieView;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * 设置icon距离顶部margin,px
     */
    public void setImageMarginTop(int margin) {
        // Does nothing before init has set the image or while it has no layout params; the value
        // is in pixels and replaces any margin from imgMarginTop.
        if (null == lottieView) {
            return;
        }
        LayoutParams params = (LayoutParams) lottieView.getLayoutParams();
        if (null != params) {
            params.topMargin = margin;
            lottieView.setLayoutParams(params);
        }
    }

    /**
     * Lottie view whose drawing exceptions do not propagate out of onDraw unless
     * ModuleDebugLog.isDebug() is true, in which case they are rethrown.
     */
    public static class SafeLottieView extends LottieAnimationView {

        public SafeLottieView(Context context) {
            super(context);
        }

        public SafeLottieView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SafeLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            try {
                super.onDraw(canvas);
            } catch (Exception e) {
                if (ModuleDebugLog.isDebug()) {
                    // Rethrowing compiles without a throws clause because super.onDraw declares no
                    // checked exceptions, so e can only be unchecked here.
                    throw e;
                }
            }
        }
    }
}
