/*
 * Network state reported to the bridge.
 */
package com.iqiyi.jsbridgecore;

import android.content.Context;
import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.feeds.NetworkUtil;

@Keep
public class NetStatusResponse {
    //  0：无网络 1：wifi 2：移动网络
    @JSONField(name = "status")
    public int status;


    public NetStatusResponse(Context context) {
        // Wi-Fi is checked first, so a Wi-Fi connection gives 1 even when checkNetworkAsync would
        // also be true; otherwise the result is 2 or 0.
        this.status = NetworkUtil.isWifi()?1:(NetworkUtil.checkNetworkAsync()?2:0);
    }
}
