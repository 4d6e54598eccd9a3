package com.iqiyi.news;

/** The older push handler's side of Xiaomi (push app "2"). */
public class MiPushHelper extends BasePushHelper {
    public MiPushHelper() {
        super("2");
    }
}
