/*
 * Builds toasts that inflate the toast_tips_default layout and put the text into its message view.
 * makeToast places the toast near the bottom centre, and makePositionedToast uses a gravity and
 * offset chosen by the caller. createToast returns a SafeToast only on API 25 (N_MR1) and a plain
 * Toast on every other level. The showToast overloads create a short toast and show it, and do
 * nothing when the context is null.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Build;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.velreren.widget.R;

public class TipsToastUtils {
    /**
     * Computed once when the class loads; the 75 dp offset raises makeToast toasts above the
     * bottom edge.
     */
    private static final int yOffset = UiUtils.dpToPx(75.0F);

    public static Toast createToast(Context context) {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 ? new SafeToast(context) : new Toast(context);
    }


    public static Toast makeToast(Context context, CharSequence text, int duration) {
        // inflate custom layout
        Toast toast = createToast(context);
        // Each call inflates a new view, so no two toasts share a layout.
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_tips_default, null);
        TextView textView = (TextView) layout.findViewById(R.id.message);
        textView.setText(text);
        toast.setView(layout);
        toast.setDuration(duration);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, yOffset);
        return toast;
    }

    public static Toast makePositionedToast(Context context, CharSequence text, int duration, int gravity, int yOffset) {
        // inflate custom layout
        Toast toast = createToast(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.toast_tips_default, null);
        TextView textView = (TextView) layout.findViewById(R.id.message);
        textView.setText(text);
        toast.setView(layout);
        toast.setDuration(duration);
        // A freshly inflated view has not been laid out, so getHeight() returns 0 here and yOffset
        // is used unchanged.
        toast.setGravity(gravity, 0, yOffset - layout.getHeight() / 2);
        return toast;
    }

    public static void showToast(Context context, @StringRes int resId) {
        if (context != null) {
            // context.getText keeps any styling that the string resource carries.
            makeToast(context, context.getText(resId), Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String text) {
        if (context != null) {
            makeToast(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
