package com.iqiyi.feeds.jsbridge.funcModel;

import android.support.annotation.Keep;

import com.iqiyi.feeds.JsonField;
import com.iqiyi.feeds.JsonUtils4;

@Keep
public class ScoreResponse {
    @JsonField(name = "taskName")
    public String taskName;

    /**
     * JSON round-trip into this model; only the taskName key is read back.
     */
    public static ScoreResponse generateModel(Object paramObj){

        return JsonUtils4.parseObject(JsonUtils4.toJSONString(paramObj), ScoreResponse.class);

    }

    @Override
    public String toString() {
        return "ScoreParamModel{" +
                "taskName='" + taskName + '}';
    }
}
