package com.iqiyi.feeds;

import android.content.Context;
import android.widget.Toast;

import org.teldetix.newslib.ToastUtil;

/**
 * A toast whose internal handler swallows the exceptions that API 25 throws when a toast's
 * window is already gone (ToastUtil.fixToast).
 */
public class SafeToast extends Toast {

    public SafeToast(Context context) {
        super(context);
        ToastUtil.fixToast(this);
    }
}
