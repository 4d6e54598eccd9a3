package com.iqiyi.feeds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

/**
 * The message, tip and loading dialog of the pay pages, on the platform's alert dialog. A given
 * view replaces the message area.
 */
public class PayDialog extends AlertDialog {
    private Integer buttonColor;
    private Integer negativeTextColor;

    private PayDialog(Activity activity, View view) {
        super(activity);
        setCanceledOnTouchOutside(false);
        if (view != null) {
            setView(view);
        }
    }

    public static PayDialog create(Activity activity) {
        return new PayDialog(activity, null);
    }

    public static PayDialog create(Activity activity, View view) {
        return new PayDialog(activity, view);
    }

    public static PayDialog newInstance(Activity activity, View view) {
        return new PayDialog(activity, view);
    }

    public PayDialog setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    public PayDialog setMessageText(String message) {
        return setMessage(message);
    }

    public PayDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    public PayDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
        return this;
    }

    public PayDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, listener);
        return this;
    }

    public PayDialog setButtonColor(int color) {
        buttonColor = color;
        return this;
    }

    public PayDialog setNegativeTextColor(int color) {
        negativeTextColor = color;
        return this;
    }

    public PayDialog setBackground(Drawable background) {
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(background);
        }
        return this;
    }

    @Override
    public void show() {
        super.show();
        Button positive = getButton(BUTTON_POSITIVE);
        if (positive != null && buttonColor != null) {
            positive.setTextColor(buttonColor);
        }
        Button negative = getButton(BUTTON_NEGATIVE);
        if (negative != null && negativeTextColor != null) {
            negative.setTextColor(negativeTextColor);
        }
    }

    /** A loading message the user cannot cancel. */
    public void showLoading(String message) {
        setCancelable(false);
        setMessage(CommonUtils.isEmpty(message) ? "..." : message);
        show();
    }

    public void showDefault() {
        showLoading(null);
    }

    /** A message the user closes with back. */
    public void showTip(String message) {
        setCancelable(true);
        setMessage(message);
        show();
    }

    /** The message as a loading dialog (type 1) or a tip; the styles are the pages' own. */
    public void showAt(String message, int type, int animStyle, int uiStyle) {
        if (type == 1) {
            showLoading(message);
        } else {
            showTip(message);
        }
    }

    public void show(String message, int buttonNumber, int dialogLayout, int animStyle, int leftContainer, int rightContainer) {
        showTip(message);
    }
}
