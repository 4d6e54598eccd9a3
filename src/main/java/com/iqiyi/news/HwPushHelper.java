package com.iqiyi.news;

/** The older push handler's side of Huawei (push app "3"). */
public class HwPushHelper extends BasePushHelper {
    public HwPushHelper() {
        super("3");
    }
}
