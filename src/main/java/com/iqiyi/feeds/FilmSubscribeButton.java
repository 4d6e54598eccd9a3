/*
 * Shows a subscribe button that switches to a subscribed state, optionally with an animated Lottie
 * icon. Clicks on the inner button reach onClick, which wraps the call in a SubscribeClickClosure
 * and hands it to ViewClickAspect.aroundDebouncedClick; when the closure runs it calls
 * dispatchClick, which marks clickPending and notifies the listener set through
 * setOnClickListener. That listener's owner then reports the result with setSubscribeState, which
 * either plays the timed transition in onSubscribeClicked and showSubscribedState or switches text
 * and colors at once. The inner button stays disabled from init until the first setSubscribeState
 * call.
 */
package com.iqiyi.feeds;

import android.animation.ObjectAnimator;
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
 * 影片的订阅按钮。
 */

public class FilmSubscribeButton extends RelativeLayout implements View.OnClickListener {
    private static final String ANIMATION_FILE = "sub.json";
    /**
     * Built once in the static initializer and reused to create a fresh JoinPoint for every click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private ImageView iconView;
    private TextView textView;
    /**
     * Width of the inner button sampled in setSubscribeState; it is 0 before layout, which makes
     * the state switch without animation.
     */
    private int width;
    private View buttonView;
    private String normalText;
    private String selectedText;
    private String toastText;
    /**
     * Set by a click on an unsubscribed button and consumed by the next setSubscribeState(true);
     * this separates a user subscription from a refresh that already shows subscribed.
     */
    private boolean clickPending;

    public FilmSubscribeButton(Context context) {
        super(context);
        init();
    }

    public FilmSubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilmSubscribeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("FilmSubscribeButton.java", FilmSubscribeButton.class);
        clickJoinPoint = factory.createStaticPart("method-execution", factory.createMethodSignature("1", "onClick", "org.velreren.basecore.widget.FilmSubscribeButton", "android.view.View", "v", "", "void"), 126);
    }

    /**
     * Since init runs only from constructors, the three texts are always loaded from resources
     * here and the setters replace them later. If inflating the Lottie layout or loading its
     * animation throws, the catch block inflates the simpler layout and repeats the same lookups.
     */
    private void init() {
        if (normalText == null) {
            normalText = getContext().getString(R.string.subscribe_txt_normal);
        }
        if (selectedText == null) {
            selectedText = getContext().getString(R.string.subscribe_txt_done);
        }
        if (toastText == null) {
            toastText = getContext().getString(R.string.subscirbe_txt_toast);
        }
        try {
            View root = inflate(getContext(), R.layout.layout_button_film_subscribe, null);
            LayoutParams lp = new LayoutParams(-1, -1);
            lp.addRule(14, -1);
            addView(root, lp);
            iconView = (ImageView) root.findViewById(R.id.img_c);
            if (iconView instanceof LottieAnimationView) {
                ((LottieAnimationView) iconView).setAnimation(ANIMATION_FILE, LottieAnimationView.CacheStrategy.None);
            }
            iconView.setVisibility(GONE);
            textView = (TextView) root.findViewById(R.id.txt);
            buttonView = root.findViewById(R.id.btn_click);
            buttonView.setOnClickListener(this);
            // Disabled until the caller reports the state, so no click arrives before
            // setSubscribeState has set text and background.
            buttonView.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            View root = inflate(getContext(), R.layout.layout_button_subscribe_1, null);
            LayoutParams lp = new LayoutParams(-1, -1);
            lp.addRule(14, -1);
            addView(root, lp);
            iconView = (ImageView) root.findViewById(R.id.img_c);
            iconView.setVisibility(GONE);
            textView = (TextView) root.findViewById(R.id.txt);
            buttonView = root.findViewById(R.id.btn_click);
            buttonView.setOnClickListener(this);
            buttonView.setEnabled(false);
        }
    }


    /**
     * Reached only through SubscribeClickClosure. A click on an already selected button leaves
     * clickPending unset, so no animation follows; the listener receives this button rather than
     * the clicked inner view, and the finally block hands the join point to ViewClickAspect even
     * if the listener throws.
     */
    static final void dispatchClick(FilmSubscribeButton button, View view, JoinPoint joinPoint) {
        try {
            if (!button.buttonView.isSelected()) {
                button.clickPending = true;
            }
            if (button.clickListener != null) {
                button.clickListener.onClick(button);
            }
        } finally {
            ViewClickAspect.getInstance().collectClickParams(joinPoint);
        }
    }

    private void fadeOutText() {
        ObjectAnimator.ofFloat(textView, "alpha", 1, 0).setDuration(300).start();
    }

    private void fadeInText() {
        ObjectAnimator.ofFloat(textView, "alpha", 0, 1).setDuration(300).start();
    }

    /**
     * Disables the button so no repeat click arrives mid-animation, then waits 300 ms, the length
     * of fadeOutText, before hiding it and starting the subscribed sequence.
     */
    private void onSubscribeClicked() {
        if (!TextUtils.isEmpty(toastText)) {
            ToastUtils.showToast(this.getContext(), toastText);
        }
        fadeOutText();
        buttonView.setEnabled(false);

        iconView.postDelayed(new Runnable() {
            @Override
            public void run() {
                buttonView.setVisibility(GONE);
                showSubscribedState();
            }
        }, 300);
    }

    /**
     * With a Lottie icon the steps run on delays posted to iconView now: at 0 ms the icon plays,
     * at 1230 ms the text turns green, shows selectedText and fades in over 300 ms, and at 2300 ms
     * the icon hides and the button gets the green background and becomes enabled and selected.
     * Otherwise the subscribed state is set at once.
     */
    private void showSubscribedState() {
        if (iconView instanceof LottieAnimationView) {
            iconView.setVisibility(VISIBLE);
            try {
                ((LottieAnimationView) iconView).playAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
            iconView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setTextColor(0xFF23D41E);
                    textView.setText(selectedText);
                    buttonView.setBackgroundColor(0);
                    buttonView.setVisibility(VISIBLE);
                    // 透明度由0变成1. 时长 300ms
                    fadeInText();
                }
            }, 1230);
            // 动画结束后隐藏图标，恢复按钮为已预约状态
            iconView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iconView.setVisibility(GONE);
                    setBackgroud(R.drawable.bg_film_btn_green);
                    buttonView.setEnabled(true);
                    buttonView.setSelected(true);
                }
            }, 2300);
        } else {
            // 非 lottie 图标时直接切换为已预约
            buttonView.setEnabled(true);
            buttonView.setSelected(true);
            textView.setText(selectedText);
            buttonView.setVisibility(VISIBLE);
            fadeInText();
        }
    }

    /**
     * Only stores the texts; the visible text changes on the next setSubscribeState or animation.
     */
    public void setButtonTexts(String normalText, String selectedText) {
        this.normalText = normalText;
        this.selectedText = selectedText;
    }

    public TextView getTxt() {
        return this.textView;
    }

    @Override
    public void onClick(View view) {
        // The order this, view, joinPoint must match the indexes SubscribeClickClosure.run reads;
        // whether the closure runs is left to aroundDebouncedClick.
        JoinPoint joinPoint = JoinPointFactory.createJoinPoint(clickJoinPoint, this, this, view);
        ViewClickAspect aspect = ViewClickAspect.getInstance();
        Object[] args = new Object[]{this, view, joinPoint};
        int flags = 69648;
        aspect.aroundDebouncedClick((new SubscribeClickClosure(args)).linkClosureAndJoinPoint(flags));
    }

    public void setBackgroud(int res) {
        if (buttonView != null) {
            buttonView.setBackgroundDrawable(getContext().getResources().getDrawable(res));
        }
    }

    public void setNormalText(String text) {
        this.normalText = text;
    }

    private OnClickListener clickListener;

    /**
     * Stores the listener instead of registering it on this layout, so it fires only from
     * dispatchClick.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        clickListener = listener;
    }

    public void setSelectedText(String text) {
        this.selectedText = text;
    }

    /**
     * Enables the button first in every branch. Example: a user taps the unsubscribed button,
     * dispatchClick sets clickPending, the listener subscribes and calls setSubscribeState(true)
     * on a laid-out button, so width > 0 and the animation runs; after a refresh clickPending is
     * false and the green subscribed look is set directly.
     */
    public void setSubscribeState(boolean nowSubscribed) {
        buttonView.setEnabled(true);
        if (nowSubscribed) {
            width = buttonView.getWidth();
            // 点击(预约成功)-》已预约
            if (clickPending && width > 0) {
                // 第一次预约
                clickPending = false;
                onSubscribeClicked();
            } else {
                // 直接刷新进入就是已预约
                buttonView.setSelected(true);
                textView.setText(selectedText);
                textView.setAlpha(1);
                setTextColor(0xFF23D41E);
                setBackgroud(R.drawable.bg_film_btn_green);
            }
            return;
        }
        // 未预约
        buttonView.setSelected(false);
        setBackgroud(R.drawable.round_rect_green);
        setTextColor(0xFFFFFFFF);
        textView.setText(normalText);
        textView.setAlpha(1);
    }

    public void setTextColor(int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setToastText(String text) {
        toastText = text;
    }

    static {
        // Runs once at class load, so clickJoinPoint exists before any onClick.
        initJoinPoints();
    }


}
