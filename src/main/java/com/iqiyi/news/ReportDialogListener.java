package com.iqiyi.news;

/** Hears the report panel showing and closing. */
public interface ReportDialogListener {
    void onShow();

    void onDismiss();
}
