package com.iqiyi.news;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * A dialog fragment of the short-video screens that tells its owner when it is closed.
 */
public class BaseDialogFragment extends DialogFragment {
    public interface OnDismissListener {
        void onDismiss();
    }

    OnDismissListener onDismissListener;

    /**
     * Shows dialog under tag, unless one with that tag is already shown; returns the one shown.
     */
    public static BaseDialogFragment show(FragmentActivity activity, BaseDialogFragment dialog, String tag) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        final Fragment shown = fm.findFragmentByTag(tag);
        if (shown instanceof BaseDialogFragment) {
            return (BaseDialogFragment) shown;
        }
        dialog.show(fm, tag);
        fm.executePendingTransactions();
        return dialog;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
