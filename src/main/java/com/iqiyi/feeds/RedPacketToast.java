/*
 * Shows a custom toast whose layout comes from the red packet resources, with the given text in
 * its reward_count view. On the main thread, the toast is built, shown and returned. From other
 * threads, the work is posted to the main looper and null is returned; null is also returned for
 * empty text.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.libraries.utils.SizeUtils;

public class RedPacketToast {

    public static Toast makeRedPacketToast(final Context context, final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Toast toast = null;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast = buildRedPacketToast(context, text, duration);
        } else {
            // Posting to the context's main looper moves inflation and showing onto the UI thread.
            // The caller gets null because the toast does not exist yet.
            Handler mainThread = new Handler(context.getMainLooper());
            mainThread.post(new Runnable() {
                public void run() {
                    Toast toast = buildRedPacketToast(context, text, duration);
                    if (toast != null) {
                        toast.show();
                    }
                }
            });
            return null;
        }
        return toast;
    }

    private static Toast buildRedPacketToast(Context context, CharSequence text, int duration) {
        Toast toast = ToastUtils.createToast(context);
        final View root = LayoutInflater.from(context).inflate(com.yubaojian.redpacket.R.layout.layout_red_packet_tips, null);
        ((TextView) root.findViewById(com.yubaojian.redpacket.R.id.reward_count)).setText(text);
        toast.setView(root);
        toast.setDuration(duration);
        int yOffset = SizeUtils.dp2px(110.0f);
        int xOffset = -SizeUtils.dp2px(20.0f);
        // Only an Activity context gets bottom gravity, raised 110 dp and shifted by minus 20 dp
        // on x; other contexts keep the toast's default position.
        boolean isActivity = context instanceof Activity;
        if (isActivity) {
            toast.setGravity(Gravity.BOTTOM, xOffset, yOffset);
        }
        // The toast is shown here, before it is returned to makeRedPacketToast.
        toast.show();
        return toast;
    }

}
