/*
 * Mirrors a bridge copy request as the text to copy plus a toast message; generateModel
 * round-trips any param object through JSON into this class, so keys are matched by their
 * JSONField names.
 */
package com.iqiyi.news.jsbridge.model;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.iqiyi.news.JsonUtils;

@Keep
public class CopyParamModel {
    /**
     * text : 复制内容
     */

    @JSONField(name = "text")
    public String text;

    /**
     * toast : 提示内容
     */

    @JSONField(name = "toast")
    public String toast;

    public static CopyParamModel generateModel(Object param) {
        String params = JsonUtils.toJson(param);
        return JsonUtils.fromJson(params, CopyParamModel.class);
    }

    @Override
    public String toString() {
        return "CopyParamModel{" +
                "text='" + text + "}";
    }
}
