/*
 * Extends PayDialog with chainable setters for window position, dim, title and button styling. The
 * sizes and title colour are only stored by their setters and are applied in show() after the base
 * dialog shows, so they must be set before show() to take effect. showAt and showWithMargins set
 * cancelability, message and offset, then call show().
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * The wallet pages' dialog: the pay dialog with the title and button styling the wallet setters
 * chain, an offset position, and loading shown with a back lock.
 */
public class WalletDialog extends PayDialog {
    private float titleSize;
    /**
     * Boxed so that null means no colour was set, which keeps 0 usable as a real colour value.
     */
    private Integer titleColor;
    private float negativeTextSize;
    /**
     * A size of 0, the default, leaves the base styling as it is; only positive values are
     * applied.
     */
    private float positiveTextSize;

    private WalletDialog(Activity activity, View view) {
        super(activity, view);
    }

    public static WalletDialog create(Activity activity) {
        // Only this view-less form goes through PayLoadingHelper.track.
        return PayLoadingHelper.track(new WalletDialog(activity, null));
    }

    public static WalletDialog create(Activity activity, View view) {
        return new WalletDialog(activity, view);
    }

    /** Loading (dialog type 1) or a tip; a back lock above 0 keeps back from closing it. */
    public void showAt(String message, int dialogType, int level, int backLock) {
        // A backLock of 0 or below leaves the dialog cancelable by back; a value of 1 or more
        // blocks back.
        setCancelable(backLock <= 0);
        // An empty message is shown as "...".
        setMessage(CommonUtils.isEmpty(message) ? "..." : message);
        show();
    }

    public void showWithMargins(String message, int dialogType, int level, int backLock, int topMargin, int bottomMargin) {
        // The vertical offset is the difference of the margins. For example, top 100 and bottom 40
        // give y = 60, so the dialog sits 60 pixels below centre, and x stays 0.
        setPosition(0, topMargin - bottomMargin);
        showAt(message, dialogType, level, backLock);
    }

    public void showLoading() {
        showLoading(null);
    }

    @Override
    public WalletDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    /** Moves the dialog from the centre by x, y pixels. */
    public WalletDialog setPosition(int x, int y) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Centre gravity makes x and y offsets from the centre rather than from an edge.
            params.gravity = Gravity.CENTER;
            params.x = x;
            params.y = y;
            window.setAttributes(params);
        }
        return this;
    }

    public WalletDialog setTitleSize(float sp) {
        titleSize = sp;
        return this;
    }

    /**
     * These overrides only narrow the return type, so a chain such as
     * setTitle(...).setTitleSize(...) keeps access to WalletDialog's own setters.
     */
    @Override
    public WalletDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    public WalletDialog setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    @Override
    public WalletDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    public WalletDialog setNegativeButtonTextSize(float sp) {
        negativeTextSize = sp;
        return this;
    }

    @Override
    public WalletDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    public WalletDialog setPositiveButtonTextSize(float sp) {
        positiveTextSize = sp;
        return this;
    }

    public WalletDialog setPositiveButtonColor(int color) {
        setButtonColor(color);
        return this;
    }

    @Override
    public WalletDialog setBackground(Drawable background) {
        super.setBackground(background);
        return this;
    }

    public WalletDialog setDimAmount(float amount) {
        if (getWindow() != null) {
            getWindow().setDimAmount(amount);
        }
        return this;
    }

    @Override
    public void show() {
        // Styling runs after super.show() so that it works on the views the shown dialog holds.
        // Each lookup is null-checked, and missing views are skipped.
        super.show();
        TextView title = findViewById(android.R.id.title);
        if (title != null && titleSize > 0) {
            title.setTextSize(titleSize);
        }
        if (title != null && titleColor != null) {
            title.setTextColor(titleColor);
        }
        Button negative = getButton(BUTTON_NEGATIVE);
        if (negative != null && negativeTextSize > 0) {
            negative.setTextSize(negativeTextSize);
        }
        Button positive = getButton(BUTTON_POSITIVE);
        if (positive != null && positiveTextSize > 0) {
            positive.setTextSize(positiveTextSize);
        }
    }
}
