// Stand-in for the Huawei push agent (HMS 2, not served by any registry): the events its receiver gets.
package com.huawei.android.pushagent;

public class PushReceiver {

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }
}
