/*
 * Shows a short toast through TextToast and silently does nothing when the context or text is
 * null.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.widget.Toast;

import org.teldetix.android.widgets.TextToast;

public class TextToastUtil {

    public static void showToast(final Context context, final String text) {
        if (context == null || text == null) {
            return;
        }

        TextToast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
