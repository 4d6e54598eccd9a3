/*
 * Runnable that DebugBridge.updateToast posts to the UI thread to show a short toast with the
 * given message.
 */
package com.iqiyi.news.plugin.bridge;

import android.content.Context;
import android.widget.Toast;

import com.iqiyi.news.widgets.TextToast;

final class ToastRunnable implements Runnable{
    final String msg;
    final Context context;
    ToastRunnable(Context context, String msg){
        this.context = context;
        this.msg =msg;
    }
    @Override
    public void run() {
        // A null context is skipped silently, so no toast is shown.
        if (context != null) {
            TextToast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
