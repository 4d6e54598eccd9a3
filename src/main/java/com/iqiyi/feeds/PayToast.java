package com.iqiyi.feeds;

/** The pay pages' toasts: {@link ToastUtils} under the name the wallet's pages call. */
public class PayToast extends ToastUtils {
}
