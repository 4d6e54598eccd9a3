/*
 * Separate event bus class for a JSONObject payload, distinct from JsonEvent.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.BaseEvent;

public class JsonPayloadEvent extends BaseEvent<JSONObject> { }
