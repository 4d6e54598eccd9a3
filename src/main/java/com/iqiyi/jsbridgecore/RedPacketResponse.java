/*
 * Carries an isOpen string chosen by the caller to the bridge under the JSON key isOpen; unlike
 * the other responses, it reads no device state.
 */
package com.iqiyi.jsbridgecore;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class RedPacketResponse {

    public RedPacketResponse(String isOpen) {
        this.isOpen = isOpen;
    }

    @JSONField(name = "isOpen")
    public String isOpen;


    @Override
    public String toString() {
        return "RedPacketResponse{" +
                "isOpen=" + isOpen +
                '}';
    }
}
