/*
 * Builds the report dialog fragment for a FragmentActivity and keeps it together with that
 * activity's support fragment manager. setListener can then pick the dialog out from the manager's
 * other fragments. The listener hears onShow at once, and onDismiss when the manager destroys that
 * fragment.
 */
package com.iqiyi.news;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.iqiyi.feeds.ui.fragment.ReportDialogFragment;

/**
 * Opens the report panel (ReportDialogFragment, with its "key_taskid", "key_info", "rpage" and
 * "block" arguments) and tells a listener when it shows and when it closes.
 */
public class ReportDialogHelper {
    final FragmentManager fragmentManager;
    final ReportDialogFragment dialog;

    ReportDialogHelper(FragmentManager fragmentManager, ReportDialogFragment dialog) {
        this.fragmentManager = fragmentManager;
        this.dialog = dialog;
    }

    public static ReportDialogHelper show(Activity activity, Bundle args, String tag) {
        // The cast requires a FragmentActivity; any other Activity throws ClassCastException here.
        FragmentActivity host = (FragmentActivity) activity;
        return new ReportDialogHelper(host.getSupportFragmentManager(), ReportDialogFragment.newInstance(host, args, tag));
    }

    public void setListener(final ReportDialogListener listener) {
        listener.onShow();
        // false watches only fragments this manager holds directly, not children of nested
        // fragments; the callback removes itself at the first match, so each registration yields
        // at most one onDismiss.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                if (f == dialog) {
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    listener.onDismiss();
                }
            }
        }, false);
    }
}
