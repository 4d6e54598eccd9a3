package com.iqiyi.news;

/** Hears a pop window closing. */
public interface OnPopDismissListener {
    void onDismiss();
}
