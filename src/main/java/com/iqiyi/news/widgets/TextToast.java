/*
 * Wraps an Android Toast whose content is a custom inflated view: either a text layout filled with
 * a given string, or any layout given by resource id. The static makeText factories fall back to
 * the application object when the context is null and return an unshown instance. Callers then
 * adjust gravity and call show or cancel. ToastUtil.fixToast is applied to each Toast right after
 * creation.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.DensityUtils;

import org.teldetix.newslib.ToastUtil;

@Keep
public class TextToast {
    Toast mToast;
    View v;

    TextToast(Context ctx, CharSequence s, int time) {
        // Inflating with the application context keeps the view from holding the caller's context.
        LayoutInflater inflater = LayoutInflater.from(ctx.getApplicationContext());
        v = inflater.inflate(R.layout.vw, null);
        TextView tv = (TextView) v.findViewById(R.id.toast_textView);
        tv.setText(s);

        mToast = new Toast(ctx);
        ToastUtil.fixToast(mToast);
        mToast.setDuration(time);
        mToast.setView(v);
    }

    /**
     * Sets no duration, so the Toast keeps its default, and fills in no text.
     */
    TextToast(Context ctx, int resId) {
        LayoutInflater inflater = LayoutInflater.from(ctx.getApplicationContext());
        v = inflater.inflate(resId, null);
        mToast = new Toast(ctx);
        ToastUtil.fixToast(mToast);
        mToast.setView(v);
    }
    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mToast != null) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }
    }

    public void show() {
        if (mToast != null) {
            mToast.show();
        }
    }

    public void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }


    static public TextToast makeText(Context context, int resId, int time) {
        String sToast = null;
        TextToast toast = null;
        if (context == null) {
            context = App.get();
        }
        sToast = context.getResources().getString(resId);
        // The Toast itself is also built on the application context.
        toast = new TextToast(context.getApplicationContext(), sToast, time);
        return toast;
    }

    // shown one third of the screen height above the bottom
    static public TextToast makeText1_3rdBottom(Context context, int resId, int time) {
        String sToast = null;
        TextToast toast = null;
        if (context == null) {
            context = App.get();
        }
        sToast = context.getResources().getString(resId);
        toast = new TextToast(context.getApplicationContext(), sToast, time);
        int ydpi = DensityUtils.getScreenHeight(App.get());
        // The offset is a third of the screen height from the bottom, e.g. a height of 1920px
        // gives 640.
        toast.mToast.setGravity(Gravity.BOTTOM, 0, ydpi / 3);
        return toast;
    }

    static public TextToast makeText(Context context, CharSequence s, int time) {

        if (context == null) {
            context = App.get();
        }
        // Unlike the resource-id overload, this passes the given context to the Toast unchanged.
        TextToast toast = new TextToast(context, s, time);

        return toast;
    }

}
