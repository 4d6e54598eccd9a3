/*
 * Copies an arbitrary argument into a model through a fastjson round trip, serializing it and
 * parsing it back.
 */
package com.iqiyi.feeds.jsbridge.funcModel;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.JSON;

@Keep
public class ScoreResponse {
    @JSONField(name = "taskName")
    public String taskName;

    /**
     * Only a "taskName" key lands anywhere; any other key is dropped during parsing.
     */
    public static ScoreResponse generateModel(Object paramObj){

        return JSON.parseObject(JSON.toJSONString(paramObj), ScoreResponse.class);

    }

    @Override
    public String toString() {
        return "ScoreParamModel{" +
                "taskName='" + taskName + '}';
    }
}
