package com.iqiyi.feeds;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts an activity's content into a SwipeController, so that it can be swiped away.
 */
public class SwipeHelper {
    final Activity activity;
    final SwipeController controller;

    public SwipeHelper(Activity activity) {
        this.activity = activity;
        this.controller = new SwipeController(activity, activity);
    }

    public void attach() {
        SwipeUtils.prepare(activity);
    }

    /**
     * Moves the decor view's content into the controller once the content view is set.
     */
    public void onPostCreate() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (controller.getParent() != null || decor.getChildCount() == 0) {
            return;
        }
        View content = decor.getChildAt(0);
        decor.removeView(content);
        controller.addView(content);
        controller.setContent(content);
        decor.addView(controller);
    }

    public View findViewById(int id) {
        return controller.findViewById(id);
    }

    public SwipeController getController() {
        return controller;
    }
}
