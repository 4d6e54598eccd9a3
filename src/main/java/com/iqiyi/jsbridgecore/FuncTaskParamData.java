/*
 * Bridge message tied to a callback id; its final callbackId hides the inherited field of the same
 * name.
 */
package com.iqiyi.jsbridgecore;

import android.support.annotation.Keep;

/**
 * 携带回调ID的方法参数数据
 */
@Keep
public class FuncTaskParamData extends JSBridgeResponseFromH5{

    public final String callbackId;

    public FuncTaskParamData(String callbackId) {
        this.callbackId = callbackId;
    }
}
