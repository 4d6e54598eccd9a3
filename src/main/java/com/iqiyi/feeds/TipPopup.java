package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A tip over a view of the pay pages: shows a message; tapping it closes the tip and confirms it
 * to the callback with that message.
 */
public class TipPopup {

    public interface Callback {
        void onConfirm(String data);
    }

    /** A callback that does nothing on confirm; override what is needed. */
    public static class DefaultCallback implements Callback {
        @Override
        public void onConfirm(String data) {
        }
    }

    private final PopupWindow window;
    private final TextView messageView;
    private final Callback callback;
    private String message;

    public TipPopup(Context context, Callback callback) {
        this.callback = callback;
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setBackgroundColor(0xCC333333);
        messageView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, padding);
        window = new PopupWindow(messageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                if (TipPopup.this.callback != null) {
                    TipPopup.this.callback.onConfirm(message);
                }
            }
        });
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void showAt(View anchor, String msg) {
        message = msg;
        messageView.setText(msg);
        window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
