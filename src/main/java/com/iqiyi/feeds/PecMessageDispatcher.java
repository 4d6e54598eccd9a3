package com.iqiyi.feeds;

import android.content.Context;

/**
 * Hands a push message to the app's PEC listener (set through KPush.setPECListener) before the
 * push SDK shows it itself.
 */
public class PecMessageDispatcher {
    private static volatile PecListener listener;

    public static void setListener(PecListener pecListener) {
        listener = pecListener;
    }

    /** True when a listener took the message; then no notification is shown for it. */
    public static boolean dispatchMessage(Context context, String message) {
        PecListener current = listener;
        return current != null && message != null && current.onPecMessage(context, message);
    }

    public interface PecListener {
        boolean onPecMessage(Context context, String message);
    }
}
