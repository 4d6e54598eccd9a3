package com.iqiyi.news;

/** The older push handler's side of the app's own channel (push app "1"). */
public class IqiyiPushHelper extends BasePushHelper {
    public IqiyiPushHelper() {
        super("1");
    }
}
