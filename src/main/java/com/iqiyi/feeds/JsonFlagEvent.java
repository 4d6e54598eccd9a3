/*
 * Event bus message with a JSON payload plus public timestamp and flag.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.BaseEvent;

public class JsonFlagEvent extends BaseEvent<JSONObject> {
    public long timestamp;
    public boolean flag;
}
