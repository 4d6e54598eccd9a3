/*
 * Chained settings for a picker dialog built on EnvSelectDialog. Each with-method stores one
 * setting, either directly or through the base setter, and returns this as a FilterSelectPopup so
 * calls can be chained. build does no work of its own and returns the same instance. display only
 * calls show, so every setting has to be made before display is called.
 */
package com.iqiyi.feeds;

import android.app.Activity;

/**
 * Picker of the feed filter on the debug screen, a picker dialog with gravity, cancel and width
 * settings; build returns it ready for display.
 */
public class FilterSelectPopup extends EnvSelectDialog {
    public FilterSelectPopup(Activity activity) {
        super(activity);
    }

    /**
     * Each override narrows the return type, so a chain can continue with the subclass-only
     * setters after a base setter.
     */
    @Override
    public FilterSelectPopup withContentView(android.view.View contentView) {
        super.withContentView(contentView);
        return this;
    }

    @Override
    public FilterSelectPopup withBackgroundColor(int color) {
        super.withBackgroundColor(color);
        return this;
    }

    @Override
    public FilterSelectPopup withMaskColor(int color) {
        super.withMaskColor(color);
        return this;
    }

    @Override
    public FilterSelectPopup withMargins(int horizontal, int vertical) {
        super.withMargins(horizontal, vertical);
        return this;
    }

    /** 0 top, 1 centre, 2 bottom. */
    public FilterSelectPopup withGravity(int gravity) {
        // Any value other than 0 or 2 means centre; for example, 5 gives Gravity.CENTER.
        mGravity = gravity == 0 ? android.view.Gravity.TOP : gravity == 2 ? android.view.Gravity.BOTTOM : android.view.Gravity.CENTER;
        return this;
    }

    public FilterSelectPopup withCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        return this;
    }

    public FilterSelectPopup withCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public FilterSelectPopup withFullWidth(boolean fullWidth) {
        mFullWidth = fullWidth;
        return this;
    }

    public FilterSelectPopup withDimBehind(boolean dimBehind) {
        mDimBehind = dimBehind;
        return this;
    }

    public FilterSelectPopup build() {
        return this;
    }

    public void display() {
        show();
    }
}
