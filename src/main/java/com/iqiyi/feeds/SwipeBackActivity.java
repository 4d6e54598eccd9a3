/*
 * Feeds activity that adds swipe-back handling through a SwipeHelper created and attached in
 * onCreate and notified in onPostCreate. The gesture is switched off on API 19 and below, and
 * lookups of views missing from the activity fall through to the helper.
 */
package com.iqiyi.feeds;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * swipeHelper stays null if its creation in onCreate throws; getSwipeController then returns null
 * and the swipe calls here do nothing.
 */
public class SwipeBackActivity extends BaseFeedsActivity {
    protected SwipeHelper swipeHelper;

    public SwipeController getSwipeController() {
        return this.swipeHelper == null ? null : this.swipeHelper.getController();
    }

    public void resetSwipeBack() {
        // prepare runs even when no helper exists; only the controller reset is skipped.
        SwipeUtils.prepare(this);
        if (this.swipeHelper == null) {
            return;
        }
        getSwipeController().reset();
    }

    public void setSwipeEnabled(boolean enabled) {
        // the swipe gesture stays off on API 19 and below
        if (this.swipeHelper == null) {
            return;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            getSwipeController().setEnableGesture(false);
        } else {
            getSwipeController().setEnableGesture(enabled);
        }
    }

    @Override
    public View findViewById(int id) {
        // The helper is searched only when the activity's own hierarchy has no view with this id.
        View v = super.findViewById(id);
        if (v != null || this.swipeHelper == null) {
            return v;
        }
        return this.swipeHelper.findViewById(id);
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        try {
            this.swipeHelper = new SwipeHelper(this);
            this.swipeHelper.attach();
            // Disables the gesture right after attach, so pages on API 19 and below start without
            // swipe even if setSwipeEnabled is never called.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                getSwipeController().setEnableGesture(false);
            }
        } catch (Exception e) {
            Log.w("SwipeBackActivity", "swipe handling not attached", e);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Forwarded after super.onPostCreate, and only when onCreate built the helper.
        if (this.swipeHelper != null) {
            this.swipeHelper.onPostCreate();
        }
    }
}
