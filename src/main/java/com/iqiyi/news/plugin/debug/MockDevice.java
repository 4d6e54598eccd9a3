package com.iqiyi.news.plugin.debug;

import com.iqiyi.news.JsonField;

import java.io.Serializable;

/**
 * JSON-mapped holder; deviceId and type bind to keys of the same name.
 */
public class MockDevice implements Serializable {

    @JsonField(name = "deviceId")
    public String deviceId;

    @JsonField(name = "type")
    public String type;
}
