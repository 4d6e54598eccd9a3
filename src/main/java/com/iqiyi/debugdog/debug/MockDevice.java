/*
 * Holds a device id and type, read by fastjson from the JSON keys "deviceId" and "type".
 */
package com.iqiyi.debugdog.debug;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MockDevice implements Serializable {
    @JSONField(name = "deviceId")
    public String deviceId;
    @JSONField(name = "type")
    public String type;
}
