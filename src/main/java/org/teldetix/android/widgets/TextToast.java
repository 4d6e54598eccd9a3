/*
 * Wraps a Toast that shows a custom inflated view. Each constructor inflates a layout, creates the
 * Toast, passes it through ToastUtil.fixToast and attaches the view. Static factories build
 * instances from a string resource or text, and showShortToast builds and shows in one step. The
 * instance methods forward to the inner Toast only when it exists.
 */
package org.teldetix.android.widgets;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.libraries.utils.ScreenUtils;

import org.teldetix.newslib.ToastUtil;

@Keep
public class TextToast {
    View view;
    Toast mToast;

    /**
     * No duration is set here, so the Toast's default applies and the caller fills the inflated
     * view.
     */
    TextToast(Context context, int resId) {
        view = LayoutInflater.from(context.getApplicationContext())
                .inflate(resId, null);

        mToast = new Toast(context);
        ToastUtil.fixToast(mToast);
        mToast.setView(view);
    }

    TextToast(Context context, CharSequence msg, int duration) {
        // Returning early leaves view and mToast null; cancel, setGravity and show check for this
        // and do nothing.
        if (context == null)
            return;
        view = LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.toast_txt, null);

        TextView txt = (TextView) view.findViewById(R.id.toast_textView);
        txt.setText(msg);

        mToast = new Toast(context);
        ToastUtil.fixToast(mToast);
        mToast.setDuration(duration);
        mToast.setView(view);
    }

    /**
     * Reads the resource through context before any null check, so a null context fails here; the
     * application context is passed on.
     */
    public static TextToast makeText(Context context, int res, int duration) {

        String text = context.getResources().getString(res);

        return new TextToast(context.getApplicationContext(), text, duration);
    }

    public static TextToast makeText(Context context, CharSequence text,
                                     int duration) {
        return new TextToast(context, text, duration);
    }

    public static TextToast makeText1_3rdBottom(Context context, int res, int duration)
    {
        // Returns null, not an empty toast, so callers must check the result.
        if (context == null)
            return null;

        String text = context.getResources().getString(res);

        TextToast toast = new TextToast(context.getApplicationContext(), text, duration);
        // With a 1920 px screen the toast sits 640 px above the bottom edge.
        int screenHeight = ScreenUtils.getScreenHeight();

        // show at 1/3 of the screen's height
        toast.mToast.setGravity(Gravity.BOTTOM, 0, screenHeight / 3);

        return toast;
    }

    /**
     * The resource variant needs a non-null context; the text variant with null context yields a
     * toast whose show does nothing.
     */
    public static void showShortToast(Context context, int res) {
        TextToast toast = makeText(context, res, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showShortToast(Context context, String msg) {
         TextToast toast = makeText(context, msg, Toast.LENGTH_SHORT);
         toast.show();
    }

    public void cancel() {
        if (mToast != null)
            mToast.cancel();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mToast != null)
            mToast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        if (mToast != null)
            mToast.show();
    }
}
