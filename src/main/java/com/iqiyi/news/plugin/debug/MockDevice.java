/*
 * Serializable holder for a device id and type, each bound by JSONField to the JSON key of the
 * same name.
 */
package com.iqiyi.news.plugin.debug;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MockDevice implements Serializable {

    @JSONField(name = "deviceId")
    public String deviceId;

    @JSONField(name = "type")
    public String type;
}
