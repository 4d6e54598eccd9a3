/*
 * Holds one static helper that patches a Toast through Reflector. It reads private fields of the
 * toast and of its inner object to reach the handler that runs its messages.
 */
package org.teldetix.newslib;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.widget.Toast;

import com.iqiyi.feeds.Reflector;

@Keep
public final class ToastUtil {
    // On API 25, wraps the toast's internal handler so exceptions thrown while handling its messages are caught.
    public static void fixToast(Toast toast) {
        // On every other API level the toast is left untouched.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            Object tn = Reflector.on(toast).field("mTN").get();
            // If the reflected field is null, the method returns before changing anything.
            if (tn == null) {
                return;
            }
            Handler handler = (Handler) Reflector.on(tn).field("mHandler").get();
            if (handler != null) {
                // Handler dispatch calls mCallback first, and returning true stops it from calling
                // handleMessage again. The callback therefore runs handleMessage itself inside the
                // try, so each message is handled exactly once.
                Reflector.on(handler).field("mCallback").set(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        try {
                            handler.handleMessage(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
            }
        }
    }
}
