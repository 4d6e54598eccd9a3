/*
 * Event bus message carrying a fastjson JSONObject payload; matched by class.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.BaseEvent;

public class JsonEvent extends BaseEvent<JSONObject> {
}
