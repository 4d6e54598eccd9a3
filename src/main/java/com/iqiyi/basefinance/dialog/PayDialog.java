/*
 * Builds a centered alert dialog, flagged fullscreen, that shows either a built-in layout or a
 * view supplied by the caller. The built-in layout has a message, a sub-message and up to two
 * buttons, and the dialog can also be turned into one of several loading panels. The constructors
 * choose the mode once through hasCustomView, and the setters that touch built-in widgets do
 * nothing in custom-view mode. Setters only record texts and listeners; show() then hides the
 * empty parts and styles the buttons before displaying. The loading methods replace contentView
 * and call AlertDialog.show() directly, so they skip that visibility logic.
 */
package com.iqiyi.basefinance.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iqiyi.basefinance.R;
import com.iqiyi.basefinance.view.CircleLoadingView;
import com.iqiyi.feeds.FinanceStringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class PayDialog extends AlertDialog {

    /**
     * The layout handed to setContentView on each show. Every loading method replaces it, so a
     * later show() displays whichever layout was set last.
     */
    private View contentView;
    private Context context;
    /**
     * True only when a non-null caller view was given. In that case msgView, the buttons, line,
     * divider and buttonLayout stay null, which is why each widget setter checks this flag first.
     */
    private boolean hasCustomView;

    /**
     * Texts recorded by the setters. show() reads them to decide what to hide, and it treats null
     * and empty the same way.
     */
    private String msg, orangeBtnText, whiteBtnText, subMsg;

    private TextView msgView, orangeButton, whiteButton, subMsgView;

    private LinearLayout buttonLayout;

    private View line, divider;

    /**
     * Built-in layout mode: the window is configured first, then the widgets are inflated and
     * bound.
     */
    private PayDialog(Context context) {
        super(context);
        this.context = context;
        configureWindow();
        hasCustomView = false;
        bindViews(context);
    }

    /**
     * Custom-view mode. A null view falls back to the built-in layout, so createWithView(activity,
     * null) behaves like create(activity).
     */
    private PayDialog(Context context, View view) {
        super(context);
        this.context = context;
        configureWindow();
        if (view != null) {
            hasCustomView = true;
            contentView = view;
        } else {
            hasCustomView = false;
            bindViews(context);
        }
    }

    public static PayDialog create(Activity activity) {
        return new PayDialog(activity);
    }

    public static PayDialog createWithView(Activity activity, View view) {
        return new PayDialog(activity, view);
    }

    /**
     * Inflates the built-in layout without a parent and caches each widget that the setters and
     * show() touch. In built-in mode this must run before any of them.
     */
    private void bindViews(Context context) {
        contentView = View.inflate(context, R.layout.p_base_pay_dialog, null);
        msgView = contentView.findViewById(R.id.p_view_dialog_msg);
        subMsgView = contentView.findViewById(R.id.p_view_dialog_msgsub);
        orangeButton = contentView.findViewById(R.id.qy_dialog_orange_btn);
        whiteButton = contentView.findViewById(R.id.qy_dialog_white_btn);
        line = contentView.findViewById(R.id.qy_dialog_line);
        divider = contentView.findViewById(R.id.dialog_divider);
        buttonLayout = contentView.findViewById(R.id.qy_dialog_btn_layout);
    }

    /**
     * Requires the inflated view to contain an element with id root whose layout params already
     * exist. Sizes are in dp, so with the defaults from showStyledLoading the panel becomes 150 x
     * 140 dp, converted to pixels for this context.
     */
    private void applyRootSize(View view, int staticWidth, int staticHeight, int drawable_resId) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        View targetView = view.findViewById(R.id.root);
        targetView.getLayoutParams().width = FinanceStringUtils.dipToPx(context, staticWidth);
        targetView.getLayoutParams().height = FinanceStringUtils.dipToPx(context, staticHeight);
        targetView.setBackgroundResource(drawable_resId);
    }

    /**
     * Only toggles visibility: an empty or null text sets the view to GONE so it takes no space.
     * The text itself was set earlier by the matching setter.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (hasCustomView) {
            return;
        }
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void updateButtons() {
        if (hasCustomView) {
            return;
        }
        // With an orange label and no white label, the orange button gets this background at
        // show() time. That replaces any drawable passed to setOrangeButtonBackground. If only the
        // white label is set, neither branch runs.
        if (!TextUtils.isEmpty(orangeBtnText) && TextUtils.isEmpty(whiteBtnText)) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.p_draw_10dp_ff7e00);
            orangeButton.setBackgroundDrawable(drawable);
        } else if (TextUtils.isEmpty(orangeBtnText) && TextUtils.isEmpty(whiteBtnText)) {
            line.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs inside the constructors, before the first show. Touches outside the dialog do not
     * cancel it, and the 0.3 dim can be changed later with setDimAmount.
     */
    private void configureWindow() {
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setDimAmount(0.3f);
            window.setGravity(Gravity.CENTER);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Works in both modes because it only touches the window. The amount is the window dim level,
     * from 0 for none up to 1 for fully dark.
     */
    public PayDialog setDimAmount(float amount) {
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(amount);
        }
        return this;
    }

    public PayDialog setOrangeButtonTextColor(@ColorInt int color) {
        if (!hasCustomView) {
            orangeButton.setTextColor(color);
        }
        return this;
    }

    public PayDialog setOrangeButtonBackground(Drawable drawable) {
        // A null drawable is ignored, and the current background stays.
        if (!hasCustomView && drawable != null) {
            orangeButton.setBackgroundDrawable(drawable);
        }
        return this;
    }

    public PayDialog setSubMessage(String s) {
        if (!hasCustomView) {
            subMsg = s;
            subMsgView.setText(s);
        }
        return this;
    }

    /**
     * The click only forwards to the listener with BUTTON_POSITIVE. The dialog is not dismissed
     * here, so the listener must call dismiss itself if needed.
     */
    public PayDialog setOrangeButton(String text, @NonNull final DialogInterface.OnClickListener listener) {
        if (!hasCustomView) {
            orangeBtnText = text;
            orangeButton.setText(text);
            orangeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(PayDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            });
        }

        return this;
    }

    /**
     * Shows the default loading layout with its built-in text.
     */
    public void showLoading() {
        showLoadingMessage("");
    }

    /**
     * Show loading with specified color
     * @param loadingText loading text (empty keeps the layout's default text)
     * @param loadingColor loading color
     */
    public void showColoredLoading(String loadingText, @ColorInt int loadingColor) {
        // Replaces contentView even in custom-view mode. The color is applied to the circle view
        // before the dialog is shown.
        contentView = View.inflate(this.context, R.layout.f_base_default_loading, null);

        if (contentView != null) {
            CircleLoadingView loadView = contentView.findViewById(R.id.f_c_circle_loading);
            loadView.setLoadingColor(loadingColor);

            if (!TextUtils.isEmpty(loadingText)) {
                TextView textView = contentView.findViewById(R.id.textView1);
                textView.setText(loadingText);
            }

            // super.show() bypasses this class's show() and its visibility rules. The following
            // setContentView then puts the loading layout in place of the content that AlertDialog
            // set up while showing.
            super.show();
            this.setContentView(contentView);
        }
    }

    /**
     * Uses a 150 x 140 dp panel. The timeout is in milliseconds, and 0 or less means the dialog is
     * not dismissed automatically.
     */
    public void showStyledLoading(String loadingText, int drawable_resource, int timeout, int style) {
        showCommonLoading(loadingText, drawable_resource, timeout, style, 150, 140);
    }


    //style=0 白底，style=1 黑底
    public void showCommonLoading(String loadingText, int drawable_resource, int timeout, int style, int staticWidth, int staticHeight) {
        // Any style other than 0 or 1 gives white text on the white background.
        int bkg = R.drawable.p_draw_15dp_white;
        int textColor;
        if (style == 0) {
            textColor = this.context.getResources().getColor(R.color.p_color_999999);
            bkg = R.drawable.p_draw_15dp_white;
        } else if (style == 1) {
            textColor = this.context.getResources().getColor(R.color.white);
            bkg = R.drawable.p_draw_15dp_black;
        } else {
            textColor = this.context.getResources().getColor(R.color.white);
            bkg = R.drawable.p_draw_15dp_white;
        }

        contentView = View.inflate(context, R.layout.p_base_common_dialog_loading, null);
        applyRootSize(contentView, staticWidth, staticHeight, bkg);

        // The text color is applied only together with a non-empty text. Otherwise the layout
        // keeps its own text and color.
        if (!TextUtils.isEmpty(loadingText)) {
            TextView loadTextView = contentView.findViewById(R.id.loadingtext);
            loadTextView.setText(loadingText);
            loadTextView.setTextColor(textColor);
        }

        // Only a positive resource id replaces the progress bar's indeterminate drawable; 0 keeps
        // the layout's default.
        if (drawable_resource > 0) {
            ProgressBar pb = contentView.findViewById(R.id.progressbar);
            pb.setIndeterminateDrawable(this.context.getResources().getDrawable(drawable_resource));
        }
        super.show();
        this.setContentView(contentView);

        // Example: a timeout of 3000 dismisses the dialog about 3 seconds after it is shown. The
        // task cancels its own Timer, so the timer thread ends after this single run.
        if (timeout > 0) {
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    PayDialog.this.dismiss();
                }
            };
            timer.schedule(task, timeout);
        }

        // Back dismisses the dialog and is consumed, menu is swallowed, and every other key goes
        // on to default handling.
        OnKeyListener keyListener = new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    PayDialog.this.dismiss();
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                    return true;
                }
                return false;
            }
        };
        setOnKeyListener(keyListener);
    }

    /**
     * Does nothing in custom-view mode, where whiteButton is never bound.
     */
    public PayDialog setWhiteButtonTextColor(@ColorInt int color) {
        if (!hasCustomView) {
            whiteButton.setTextColor(color);
        }
        return this;
    }

    /**
     * Forwards clicks as BUTTON_NEGATIVE and, like setOrangeButton, leaves dismissing to the
     * listener.
     */
    public PayDialog setWhiteButton(String text, @NonNull final DialogInterface.OnClickListener listener) {

        if (!hasCustomView) {
            whiteBtnText = text;
            whiteButton.setText(text);
            whiteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(PayDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            });
        }
        return this;
    }

    /**
     * Loading panel with a notice. Non-empty text replaces the notice, and the image view gets the
     * refresh animation through setAnimation, which starts when the view is next drawn.
     */
    public void showSafeLoading(String loadingText) {
        contentView = View.inflate(this.context, R.layout.p_base_safe_loading_layout, null);

        if (contentView != null) {
            if (!TextUtils.isEmpty(loadingText)) {
                TextView textView = contentView.findViewById(R.id.notice_tv);
                textView.setText(loadingText);
            }

            View imageView = contentView.findViewById(R.id.p_security_loading_iv);
            Animation amin = AnimationUtils.loadAnimation(this.context, R.anim.vcode_refresh_anim);
            imageView.setAnimation(amin);

            super.show();
            this.setContentView(contentView);
        }
    }


    /**
     * An empty or null text keeps the layout's default text, which is how showLoading uses it.
     */
    public void showLoadingMessage(String loadingText) {
        contentView = View.inflate(context, R.layout.f_base_default_loading, null);
        if (contentView != null) {
            if (!TextUtils.isEmpty(loadingText)) {
                TextView textView = contentView.findViewById(R.id.textView1);
                textView.setText(loadingText);
            }

            super.show();
            setContentView(contentView);
        }
    }


    /**
     * Both branches end with super.show() and then setContentView. Setters must therefore be
     * called before show() for their texts to affect visibility and button styling.
     */
    @Override
    public void show() {
        if (!hasCustomView) {

            setTextOrHide(msgView, msg);
            setTextOrHide(subMsgView, subMsg);

            setTextOrHide(orangeButton, orangeBtnText);
            setTextOrHide(whiteButton, whiteBtnText);
            updateButtons();

            super.show();
            setContentView(contentView);
        } else {
            super.show();
            setContentView(contentView);
        }
    }
}
