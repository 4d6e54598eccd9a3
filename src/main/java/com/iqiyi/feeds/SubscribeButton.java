/*
 * A subscribe toggle built from an inflated child layout holding a text label and an icon that may
 * be a Lottie animation view. Clicks are routed through AspectManager into handleClick, which
 * marks an animation as pending when the button is not yet selected and forwards the click to the
 * listener set with setOnClickListener. The caller then reports the resulting state with
 * setSubscribeState. Selecting while an animation is pending runs a sequence that shows a toast,
 * shrinks the button to a square, plays the icon animation, swaps in the done text and grows the
 * button back to its width. Until setSubscribeState is called, the inner button stays disabled.
 */
package com.iqiyi.feeds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import org.velreren.widget.R;

/**
 * 自定义的订阅按钮
 */

public class SubscribeButton extends RelativeLayout implements View.OnClickListener {

    /**
     * Animation asset names; the gray one is loaded by applyGrayStyle.
     */
    private static final String SUBSCRIBE_JSON = "subscribe.json";
    private static final String SUBSCRIBE_GRAY_JSON = "subscribe_gray.json";

    private View buttonView;
    private TextView textView;
    private ImageView lottieImage;
    private String normalText;
    private String doneText;
    private String toastText;
    /**
     * Set by a click on an unselected button or by setToAnima, and consumed by the next
     * setSubscribeState(true) that finds a nonzero width, which then animates instead of switching
     * state at once.
     */
    private boolean pendingAnimation;

    /**
     * Width captured in setSubscribeState(true); both width animations start or end at it, and it
     * is written back when they finish.
     */
    private int buttonWidth;
    private View.OnClickListener clickListener;
    private SubscribeAnimationListener animationListener;

    /**
     * Shared by both width animations: writes each animated value, truncated to int, into the
     * inner view's layout width and requests layout.
     */
    private ValueAnimator.AnimatorUpdateListener widthUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float f = (Float) animation.getAnimatedValue();
            buttonView.getLayoutParams().width = (int) f;
            buttonView.requestLayout();
        }
    };

    public SubscribeButton(Context context) {
        super(context);
        initViews();
    }

    public SubscribeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Each text comes from string resources only when unset; the constructors call this first, so
     * the defaults always load and later setters override them.
     */
    private void initViews() {
        if (normalText == null)
            normalText = getContext().getString(R.string.subscribe_txt_normal);
        if (doneText == null)
            doneText = getContext().getString(R.string.subscribe_txt_done);
        if (toastText == null)
            toastText = getContext().getString(R.string.subscirbe_txt_toast);

        // The first attempt inflates the layout that may hold a LottieAnimationView and loads the
        // default animation; any exception falls through to the second layout, and the
        // do-while(false) runs the body once.
        boolean lottieSuccess = false;
        do {
            try {
                View view = inflate(getContext(), R.layout.layout_button_subscribe, null);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // -1 is RelativeLayout.TRUE, centering the inflated view horizontally.
                layoutParams.addRule(CENTER_HORIZONTAL, -1);
                addView(view, layoutParams);
                lottieImage = (ImageView) view.findViewById(R.id.img_c);
                if (lottieImage instanceof LottieAnimationView) {
                    ((LottieAnimationView) lottieImage).setAnimation(SUBSCRIBE_JSON, LottieAnimationView.CacheStrategy.None);
                }
                lottieImage.setVisibility(GONE);
                textView = (TextView) view.findViewById(R.id.txt);
                buttonView = view;
                buttonView.setOnClickListener(this);
                // Disabled until setSubscribeState reports a state, so clicks before then do
                // nothing.
                buttonView.setEnabled(false);
                lottieSuccess = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } while (false);

        if (!lottieSuccess) {
            // Fallback layout without animation setup; if its icon is not a LottieAnimationView,
            // the sequence below only waits instead of playing.
            View view = inflate(getContext(), R.layout.layout_button_subscribe_1, null);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.addRule(CENTER_HORIZONTAL, -1);
            addView(view, layoutParams);
            lottieImage = (ImageView) view.findViewById(R.id.img_c);
            lottieImage.setVisibility(GONE);
            textView = (TextView) view.findViewById(R.id.txt);
            buttonView = view;
            buttonView.setOnClickListener(this);
            buttonView.setEnabled(false);
        }
    }

    private void fadeOutText() {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(textView, "alpha", 1f, 0f);
        fadeOut.setDuration(300).start();
    }

    private void fadeInText() {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(textView, "alpha", 0f, 1f);
        fadeIn.setDuration(300).start();
    }

    /**
     * Step one of the subscribe sequence; the button stays disabled until the final width
     * animation ends.
     */
    private void startSubscribeAnimation() {
        if (!TextUtils.isEmpty(toastText)) {
            ToastUtils.show(getContext(), toastText);
        }
        fadeOutText();

        buttonView.setEnabled(false);
        // Example: for a 200 x 60 button the width goes 200, 48, 72, 54, 60 over 600 ms, ending as
        // a 60 px square with a slight bounce.
        int buttonHeight = buttonView.getHeight();

        //Shrink the width down to the button height
        ValueAnimator enlarge = ValueAnimator.ofFloat(buttonWidth, 0.8f * buttonHeight, 1.2f * buttonHeight, 0.9f * buttonHeight, buttonHeight).setDuration(600);
        enlarge.addUpdateListener(widthUpdateListener);
        enlarge.start();

        //Play the lottie animation
        lottieImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                playLottieThenFinish();
            }
        }, 400);
    }

    private void playLottieThenFinish() {
        // Both branches finish 600 ms after this point; when the icon is a plain ImageView it
        // stays hidden and only the delay runs.
        if (lottieImage instanceof LottieAnimationView) {
            lottieImage.setVisibility(VISIBLE);
            try {
                ((LottieAnimationView) lottieImage).playAnimation();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            lottieImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lottieImage.setVisibility(GONE);
                    finishSubscribeAnimation();
                }
            }, 600);
        } else {
            lottieImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lottieImage.setVisibility(GONE);
                    finishSubscribeAnimation();
                }
            }, 600);
        }
    }


    /**
     * Step three: marks the button selected, swaps in the done text and lets the listener restyle
     * the button before the text fades back in.
     */
    private void finishSubscribeAnimation() {
        buttonView.setSelected(true);
        textView.setText(doneText);
        if (animationListener != null) animationListener.onSubscribed(buttonView, textView);

        fadeInText();

        //Enlarge
        ValueAnimator tada = ValueAnimator.ofFloat(buttonView.getHeight(), 1.1f * buttonWidth, 0.95f * buttonWidth, 1.05f * buttonWidth, buttonWidth).setDuration(600);
        tada.addUpdateListener(widthUpdateListener);
        tada.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                buttonView.setEnabled(true);
                buttonView.getLayoutParams().width = buttonWidth;
                buttonView.requestLayout();
                if (animationListener != null) animationListener.onAnimationEnd(animation);
            }
        });
        tada.start();
    }

    /**
     * Replaces background, text color and animation asset; it must run before the sequence for the
     * gray animation to play.
     */
    public void applyGrayStyle() {
        if (buttonView != null)
            buttonView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.bg_tickets_green));
        if (textView != null){
            textView.setTextColor(0xFF00BE06);
        }
        if (lottieImage instanceof LottieAnimationView){
            ((LottieAnimationView) lottieImage).setAnimation(SUBSCRIBE_GRAY_JSON, LottieAnimationView.CacheStrategy.None);
        }
    }

    /**
     * Only sets layout params without requesting layout, so the sizes apply at the next layout
     * pass.
     */
    public void setButtonSize(int lParam, int hParam) {
        buttonView.getLayoutParams().width = lParam;
        buttonView.getLayoutParams().height = hParam;
    }

    public void setTexts(String unselectString, String selectString) {
        normalText = unselectString;
        doneText = selectString;
    }

    public TextView getTxt() {
        return textView;
    }

    @Override
    public void onClick(View v) {
        // Wraps this button, the clicked view and a join point in a SubscribeButtonClickClosure
        // and hands it to AspectManager; handleClick runs only when that closure is run.
        AspectManager.aspectOf().aroundClick(new SubscribeButtonClickClosure(new Object[]{this, v, JoinPointFactory.makeJoinPoint(clickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
    }

    private static JoinPoint.JoinPointInfo clickJoinPoint = null;

    /**
     * Marks an animation as pending only when the button is not yet selected, so unsubscribing
     * does not animate. It then passes the outer layout, not the inner view, to the registered
     * listener. afterClick always runs, even if the listener throws.
     */
    static final void handleClick(SubscribeButton subscribeButton, View view, JoinPoint joinPoint) {
        try {
            if (!subscribeButton.buttonView.isSelected()) {
                subscribeButton.pendingAnimation = true;
            }

            if (subscribeButton.clickListener != null) {
                subscribeButton.clickListener.onClick(subscribeButton);
            }
        } finally {
            AspectManager.aspectOf().afterClick(joinPoint);
        }
    }

    static {
        // Builds the static join point description once when the class loads, before any click.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("SubscribeButton.java", SubscribeButton.class);
        clickJoinPoint = factory.makeStaticPart("method-execution",
                factory.makeMethodSignature("1", "onClick", "org.velreren.basecore.widget.SubscribeButton", "android.view.View", "v", "", "void"),
                146);
    }

    public void setBackgroud(int id) {
        if (buttonView != null)
            buttonView.setBackgroundDrawable(getContext().getResources().getDrawable(id));
    }

    public void setNormalText(String txt) {
        this.normalText = txt;
    }

    /**
     * Stores the listener for handleClick instead of attaching it to this layout, so clicks reach
     * it only through the inner view.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.clickListener = l;
    }

    public void setSelectedText(String txt) {
        this.doneText = txt;
    }

    public void setSubscribeAnimationListen(SubscribeAnimationListener animationListen) {
        this.animationListener = animationListen;
    }

    /**
     * Example: after a pending click with a laid-out width of 200, this starts the animation and
     * returns early; if the width is still 0, the flag stays set and the selected state is applied
     * at once.
     */
    public void setSubscribeState(boolean selected) {
        buttonView.setEnabled(true);
        if (selected) {
            buttonWidth = buttonView.getWidth();
            if (pendingAnimation && buttonWidth > 0) {
                pendingAnimation = false;
                startSubscribeAnimation();
                return;
            }
            buttonView.setSelected(true);
            textView.setText(doneText);
        } else {
            buttonView.setSelected(false);
            textView.setText(normalText);
        }
        // Resets alpha in case a fade left the text transparent.
        textView.setAlpha(1f);
    }

    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setToAnima(boolean pendingAnimation) {
        this.pendingAnimation = pendingAnimation;
    }

    public void setToastText(String toastText) {
        this.toastText = toastText;
    }

    /**
     * onSubscribed fires when the done text is set; of the Animator callbacks, only onAnimationEnd
     * is called, from the end of the final width animation.
     */
    public abstract static class SubscribeAnimationListener extends AnimatorListenerAdapter {
        public void onSubscribed(View subscribeBtn, TextView textView) {
        }
    }
}
