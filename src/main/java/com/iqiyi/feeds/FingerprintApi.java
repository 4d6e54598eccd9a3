package com.iqiyi.feeds;

import org.json.JSONObject;
import org.velreren.annotation.module.v2.MethodType;

/**
 * Declares the "fingerprint" module with five methods whose ids run consecutively from 0x65 to
 * 0x69. The module id has bits 22, 23 and 25 set.
 */
@ModuleApi(name = "fingerprint", id = (1 << 25) + (1 << 23) + (1 << 22))
public interface FingerprintApi {

    @ModuleMethod(type = MethodType.GET, id = 0x65)
    String getDeviceId();

    @ModuleMethod(type = MethodType.GET, id = 0x66)
    String getDeviceIdBase();

    @ModuleMethod(type = MethodType.GET, id = 0x67)
    String getFingerprintToken();

    /**
     * The only SEND method. It returns nothing and reports through the callback.
     */
    @ModuleMethod(type = MethodType.SEND, id = 0x68)
    void requestDfp(ResponseCallback callback);

    @ModuleMethod(type = MethodType.GET, id = 0x69)
    JSONObject getFingerprintInfo();

}
