package com.iqiyi.feeds;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import venus.BaseDataBean;

/**
 * Answer of the app-open display request: code, msg, and the display data as the server sends it.
 */
@Keep
public class StartupAdvEntity extends BaseDataBean<JSONObject> {
}
