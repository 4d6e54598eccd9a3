/*
 * Builds the empty-list overlay in code: a full-size vertical LinearLayout that centres a text and
 * a button, both taken from string resources. The click handler reads the listener field only when
 * a click happens, so setListener works before or after createView. Clicks are ignored while the
 * listener is null.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The overlay of an empty list: a line of text and an action button that tells the listener.
 */
public class EmptyOverlay extends AbstractOverlayView {

    public interface Listener {
        void onEmptyAction();
    }

    Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // The container's context is used so the new views take its theme.
        Context context = container.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView text = new TextView(context);
        text.setText(R.string.widgets_empty_text);
        root.addView(text);
        Button action = new Button(context);
        action.setText(R.string.widgets_empty_action);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEmptyAction();
                }
            }
        });
        root.addView(action);
        return root;
    }
}
