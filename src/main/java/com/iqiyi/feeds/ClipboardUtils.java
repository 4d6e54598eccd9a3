/*
 * Small wrappers over the system ClipboardManager that return quietly on a null context and only
 * log any exception.
 */
package com.iqiyi.feeds;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

public class ClipboardUtils {
    /**
     * Returns the first clip item's text, or null when there is no clip, the first item has no
     * text, or a call throws.
     */
    public static String getClipboardText(Context context) {
        if (context == null) return null;

        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboardManager.getPrimaryClip();

            // clipData may be null when the clipboard is empty.
            if (clipData != null) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null && item.getText() != null) {
                    return item.getText().toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Replaces the clipboard content with text through the plain-text setter and can show a short
     * confirmation toast.
     */
    public static void copyToClipboard(Context context, String text, boolean showToast) {
        if (context == null) return;

        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(text);

            if (showToast) Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the clipboard with a single space instead of emptying it, so getClipboardText
     * afterwards returns " " rather than null.
     */
    public static void clearClipboard(Context context) {
        if (context == null) return;

        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(" ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
