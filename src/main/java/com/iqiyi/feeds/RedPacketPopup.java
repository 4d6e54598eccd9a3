package com.iqiyi.feeds;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view floating over an activity's content at a given position (pixels from the content's top
 * left). The builder puts it up; the view's own visibility decides whether it shows.
 */
public class RedPacketPopup {
    final Activity activity;
    final View view;

    RedPacketPopup(Activity activity, View view, int x, int y) {
        this.activity = activity;
        this.view = view;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.leftMargin = x;
        params.topMargin = y;
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, params);
    }

    public static class Builder {
        private Activity activity;
        private View view;
        private int x;
        private int y;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public RedPacketPopup build() {
            return new RedPacketPopup(activity, view, x, y);
        }
    }
}
