package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.StringRes;

/**
 * The toast helper of the pay and settings pages: {@link TipsToastUtils} under the names they call.
 */
public class ToastUtils extends TipsToastUtils {

    public static void show(Context context, String text) {
        showToast(context, text);
    }

    public static void show(Context context, @StringRes int resId) {
        showToast(context, resId);
    }

    public static void showMessage(Context context, String text) {
        showToast(context, text);
    }

    public static void showMessageRes(Context context, @StringRes int resId) {
        showToast(context, resId);
    }

    public static void showErrorToast(Context context, String text) {
        showToast(context, text);
    }

    /** Shows nothing for empty text or a gone context. */
    public static void showToastSafe(Context context, String text) {
        if (context != null && !CommonUtils.isEmpty(text)) {
            showToast(context, text);
        }
    }
}
