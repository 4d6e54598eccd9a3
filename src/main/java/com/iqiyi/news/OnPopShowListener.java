package com.iqiyi.news;

/** Hears a pop window showing. */
public interface OnPopShowListener {
    void onShow();
}
