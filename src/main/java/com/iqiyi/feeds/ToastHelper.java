package com.iqiyi.feeds;

/** The wallet pages' name for {@link ToastUtils}. */
public class ToastHelper extends ToastUtils {
}
