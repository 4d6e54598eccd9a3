/*
 * A Dialog that acts as its own StatusBarHost. It creates a StatusBarCompat for its owner activity
 * in onCreate and forwards style updates to it, and it has no status bar view of its own.
 */
package com.iqiyi.feeds;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class StatusBarDialog extends Dialog implements StatusBarHost {
    private StatusBarCompat statusBarHelper;

    public StatusBarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Works only after onCreate has created the helper; setStyle takes show, color and isDark in
     * that order.
     */
    public void updateStatusBar(boolean isDark, int color, boolean show) {
        statusBarHelper.setStyle(show, color, isDark);
    }

    @Override
    public View getStatusBar() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarHelper = new StatusBarCompat(getOwnerActivity(), this);
        statusBarHelper.onAttached();
    }
}
