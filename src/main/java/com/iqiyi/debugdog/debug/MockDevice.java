package com.iqiyi.debugdog.debug;

import com.iqiyi.feeds.JsonField;

import java.io.Serializable;

/**
 * Holder whose JSON keys deviceId and type map onto fields of the same names.
 */
public class MockDevice implements Serializable {
    @JsonField(name = "deviceId")
    public String deviceId;
    @JsonField(name = "type")
    public String type;
}
