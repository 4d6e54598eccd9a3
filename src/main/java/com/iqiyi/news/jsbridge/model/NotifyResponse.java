/*
 * Reports to the page whether the app's notifications are enabled, sampled once when the object is
 * created and serialized under the key isOpen.
 */
package com.iqiyi.news.jsbridge.model;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.news.utils.SystemUtil;

@Keep
public class NotifyResponse {
    @JSONField(name = "isOpen")
    public boolean isOpen = SystemUtil.isNotifyEnable();

    @Override
    public String toString() {
        return "NotifyResponse{" +
                "isOpen=" + isOpen +
                '}';
    }
}
