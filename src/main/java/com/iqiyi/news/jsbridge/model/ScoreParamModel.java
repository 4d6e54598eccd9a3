/*
 * Reads a task name from a bridge call's parameters by serializing the incoming object to JSON and
 * parsing it back as this class.
 */
package com.iqiyi.news.jsbridge.model;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.news.JsonUtils;

@Keep
public class ScoreParamModel {
    @JSONField(name = "taskName")
    public String taskName;

    public static ScoreParamModel generateModel(Object param) {
        String params = JsonUtils.toJson(param);
        return JsonUtils.fromJson(params, ScoreParamModel.class);
    }

    @Override
    public String toString() {
        return "ScoreParamModel{" +
                "taskName='" + taskName + "}";
    }
}
