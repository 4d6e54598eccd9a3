/*
 * Reports whether the app's notifications are enabled, as isOpen "1" or "0". The value is read
 * once from NotificationManagerCompat in the constructor, so it is a snapshot taken when the
 * object is built.
 */
package com.iqiyi.jsbridgecore;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.v4.app.NotificationManagerCompat;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class NotifyResponse {
    @JSONField(name = "isOpen")
    public String isOpen;


    public NotifyResponse(Context context) {
        this.isOpen = NotificationManagerCompat.from(context).areNotificationsEnabled() ? "1":"0";
    }

    @Override
    public String toString() {
        return "NotifyResponse{" +
                "isOpen=" + isOpen +
                '}';
    }
}
