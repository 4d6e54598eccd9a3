/*
 * A builder-style dialog: the with* setters only store fields, and the Dialog itself is built on
 * the first show. Any changes made after that point have no effect. show requires withContentView
 * to have been called first; otherwise mContentView.getParent() throws.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Picker dialog of the debug screen: shows a given content view on a coloured card over a mask,
 * set up with chained with* calls, opened by show and closed by close.
 */
public class EnvSelectDialog {
    final Activity mActivity;
    View mContentView;
    int mBackgroundColor = 0xFFFFFFFF;
    /**
     * ARGB colour; an alpha of 0x99 is about 60% opaque black behind the card.
     */
    int mMaskColor = 0x99000000;
    int mMarginH;
    int mMarginV;
    int mGravity = Gravity.CENTER;
    boolean mCanceledOnTouchOutside = true;
    boolean mCancelable = true;
    boolean mFullWidth;
    boolean mDimBehind;
    Dialog mDialog;

    public EnvSelectDialog(Activity activity) {
        mActivity = activity;
    }

    public EnvSelectDialog withContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    public EnvSelectDialog withBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    public EnvSelectDialog withMaskColor(int color) {
        mMaskColor = color;
        return this;
    }

    public EnvSelectDialog withMargins(int horizontal, int vertical) {
        mMarginH = horizontal;
        mMarginV = vertical;
        return this;
    }

    public void show() {
        // The build happens only once, so later show calls reuse the same window and content.
        if (mDialog == null) {
            mDialog = new Dialog(mActivity);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout mask = new FrameLayout(mActivity);
            mask.setBackgroundColor(mMaskColor);
            // A view that still has a parent cannot be added again because addView throws, so it
            // is detached first.
            if (mContentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            mContentView.setBackgroundColor(mBackgroundColor);
            // The card is MATCH_PARENT wide when mFullWidth is set and otherwise wraps its
            // content. It is placed by mGravity inside the full-screen mask.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    mFullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, mGravity);
            // Horizontal and vertical margins are mirrored; for example, withMargins(24, 48) gives
            // 24 on the left and right and 48 on the top and bottom.
            lp.setMargins(mMarginH, mMarginV, mMarginH, mMarginV);
            mask.addView(mContentView, lp);
            mDialog.setContentView(mask);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            Window window = mDialog.getWindow();
            if (window != null) {
                // A transparent window background and full-screen layout leave only the mask
                // colour visible across the whole screen.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (!mDimBehind) {
                    // The window's own dim is cleared so the mask alone darkens the screen, unless
                    // mDimBehind is set.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        }
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Only dismisses; mDialog is kept, so the next show reopens the same dialog.
     */
    public void close() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
