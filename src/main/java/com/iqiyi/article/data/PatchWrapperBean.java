/*
 * Holds a code and an untyped patch list; toString renders it as JSON, falling back to
 * Object.toString() when serialization throws.
 */
package com.iqiyi.article.data;

import android.support.annotation.Keep;

import com.iqiyi.feeds.FastJsonUtils;

import java.util.List;

@Keep
public class PatchWrapperBean {
    public int code;
    public List<Object> patches;

    @Override
    public String toString() {
        try {
            return FastJsonUtils.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
